/*
 * Turns the numeric codes posted by the network tasks and ConnectionManager into listener
 * callbacks and follow-up requests, on the thread whose Looper this handler is bound to. Code 0 is
 * a self-rescheduling keep-alive poll, 1 delivers a parsed CommandMessage, and 2 tears the
 * connection down. Codes 3, 4 and 5 report a send while disconnected, a failed connect and a
 * successful one.
 */
package com.dalrano.Connect;

import android.os.Handler;
import android.os.Message;

import com.dalrano.chesslivf.ServerRequests;

final class ConnectionHandler extends Handler {
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        if (ConnectionManager.isConnected()) {
          ConnectionManager.sendRequest(ServerRequests.buildIdleRequest());
        }
        // The poll is rescheduled whether or not the idle request was sent, so the chain keeps
        // running while disconnected. The interval is 3 seconds in the three listed states and 6
        // seconds otherwise.
        if (ServerRequests.state.equals("waitaccept") || ServerRequests.state.equals("waithand") || ServerRequests.state.equals("handsup")) {
          ConnectionManager.handler.sendEmptyMessageDelayed(0, 3000);
        } else {
          ConnectionManager.handler.sendEmptyMessageDelayed(0, 6000);
        }
      }
        break;
      case 1: {
        for (int i = 0; i < ConnectionManager.listeners.size(); i++) {
          ((MessageListener) ConnectionManager.listeners.get(i))
              .onMessage((CommandMessage) msg.obj);
        }
        CommandMessage command = (CommandMessage) msg.obj;
        if (command.getParam("request").equals("move")) {
          // The move is appended unless it equals the last recorded move, so a repeated report is
          // kept once; an equal move that is not adjacent is still added.
          if (ServerRequests.moveList.isEmpty() || (ServerRequests.moveList.size() > 0 && !ServerRequests.moveList.get(ServerRequests.moveList.size() - 1).equals(command.getParam("move")))) {
            ServerRequests.moveList.add(command.getParam("move"));
          }
        }
      }
        break;
      case 2: {
        ConnectionManager.disconnect();
        for (int i = 0; i < ConnectionManager.listeners.size(); i++) {
          ((MessageListener) ConnectionManager.listeners.get(i)).onMessage(new CommandMessage(
              "SHUTDOWN"));
        }
        break;
      }
      case 3: {
        for (int i = 0; i < ConnectionManager.listeners.size(); i++) {
          ((MessageListener) ConnectionManager.listeners.get(i)).onMessage(new CommandMessage(
              "CONNDOWN"));
        }
        break;
      }
      case 4: {
        for (int i = 0; i < ConnectionManager.listeners.size(); i++) {
          ((MessageListener) ConnectionManager.listeners.get(i)).onMessage(new CommandMessage(
              "CONNFAILED"));
        }
        break;
      }
      case 5: {
        ConnectionManager.sendRequest(ServerRequests.buildRegisterRequest());
        for (int i = 0; i < ConnectionManager.listeners.size(); i++) {
          ((MessageListener) ConnectionManager.listeners.get(i)).onMessage(new CommandMessage(
              "CONNSUCCESSED"));
        }
      }
    }
  }
}
