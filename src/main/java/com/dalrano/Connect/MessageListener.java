package com.dalrano.Connect;

/**
 * A generic listener interface that is used to receive messages from the TCP pipe represented via
 * the ConnectionManager class.
 */
public interface MessageListener {
  /**
   * Called on the handler's thread once per event, in registration order.
   */
  void onMessage(CommandMessage messageObj);
}
