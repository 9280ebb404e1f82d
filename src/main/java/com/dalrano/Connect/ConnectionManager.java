package com.dalrano.Connect;

import android.os.Handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Responsible for
 * 
 * a) looking after the connection with the servers b) providing method(s) to send data to the server
 * c) dispatching data to all interested listeners
 */
public final class ConnectionManager {
  /**
   * Static state shared by the handler and by the connect, read and send threads started below.
   */
  static boolean connected = false;
  static Socket socket = null;
  static DataOutputStream outputStream = null;
  static DataInputStream inputStream = null;
  static ArrayList listeners = new ArrayList();
  static Handler handler = new ConnectionHandler();
  public static String host = "127.0.0.1";
  public static int port = 9999;

  /**
   * Used to clear up all listeners currently registered.
   */
  public static void clearListeners() {
    listeners.clear();
  }
  
  /**
   * Registers a listener unless it is already registered.
   */
  public static void addListener(MessageListener listener) {
    // The duplicate test uses equals, so an equal listener is added only once; removeListener also
    // matches by equals.
    boolean dup = false;
    for (int i = 0; i < listeners.size(); i++) {
      if (listener.equals(listeners.get(i))) dup = true;
    }
    if (!dup) listeners.add(listener);
  }
  
  /**
   * Sends a message to the server, or reports a lost connection when not connected.
   */
  public static void sendRequest(String message) {
    // Each request runs on its own new thread. When not connected, what 3 makes the handler report
    // CONNDOWN to listeners.
    if (isConnected()) {
      new Thread(new SendRequestTask(message)).start();
    } else {
      handler.sendEmptyMessage(3);
    }
  }
  
  public static void connect() {
    // When already connected, what 5 registers again and reports CONNSUCCESSED without opening
    // another socket.
    if (isConnected()) {
      handler.sendEmptyMessage(5);
    } else {
      new Thread(new ConnectAndReadTask()).start();
    }
  }
  
  public static void removeListener(MessageListener listener) {
    listeners.remove(listener);
  }
  
  public static void disconnect() {
    // Errors from close are only logged; the fields are cleared either way, so isConnected becomes
    // false.
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    outputStream = null;
    inputStream = null;
    socket = null;
    connected = false;
  }
  
  static boolean isConnected() {
    // All conditions must hold. Socket.isConnected stays true after close, which is why isClosed
    // and the flag are also checked.
    return (socket != null && socket.isConnected() && !socket.isClosed() && connected && outputStream != null && inputStream != null);
  }
}
