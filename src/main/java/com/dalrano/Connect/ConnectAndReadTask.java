/*
 * Opens a socket to ConnectionManager's host and port, then keeps reading length-prefixed packets
 * on this thread until ConnectionManager.connected is cleared. Results reach ConnectionHandler
 * only as handler codes: 4 if the connect fails, 5 once it succeeds, 1 with each parsed packet as
 * a CommandMessage, and 2 on any read, size or parse error. The socket, streams and flag are
 * static fields shared with ConnectionManager and with send tasks on other threads.
 */
package com.dalrano.Connect;

import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

final class ConnectAndReadTask implements Runnable {
  @Override
  public final void run() {
    try {
      ConnectionManager.socket = new Socket(ConnectionManager.host, ConnectionManager.port);
      // A read that waits 60 seconds with no data throws, which both read steps below treat as an
      // error that ends the connection.
      ConnectionManager.socket.setSoTimeout(60000);
      ConnectionManager.outputStream = new DataOutputStream((ConnectionManager.socket.getOutputStream()));
      ConnectionManager.inputStream = new DataInputStream((ConnectionManager.socket.getInputStream()));
      ConnectionManager.connected = true;
    } catch (IOException e) {
      ConnectionManager.connected = false;
      ConnectionManager.handler.sendEmptyMessage(4);
      e.printStackTrace();
      return;
    }
    ConnectionManager.handler.sendEmptyMessage(5);
    // One keep-alive chain: the poll pending from an earlier connect is dropped.
    ConnectionManager.handler.removeMessages(0);
    ConnectionManager.handler.sendEmptyMessage(0);
    while (ConnectionManager.connected) {
      int i;
      byte[] headBuff = new byte[8];
      try {
        // Waits for all 8 header bytes, however many segments they come in; an end of stream
        // counts as a header error below.
        ConnectionManager.inputStream.readFully(headBuff);
        i = 8;
      } catch (Exception e) {
        i = 0;
        e.printStackTrace();
      }
      // The header is a magic number followed by the length of the rest of the packet.
      if (i == 8 && ByteConverter.readUnsignedInt(headBuff, 0) == 825373492L) {
        // Example: a length field of 100 gives totalLen 108, because the stored length excludes
        // the 8 header bytes, which are copied into the same buffer.
        int totalLen = 8 + (int) ByteConverter.readUnsignedInt(headBuff, 4);
        if (totalLen > 300000) {
          ConnectionManager.handler.sendEmptyMessage(2);
          ConnectionManager.connected = false;
          Log.v("Acme Net Read", "Data Too Long " + totalLen);
          break;
        }
        byte[] allbuffer = null;
        // A length that turns negative after the int cast passes the size check above; the
        // allocation then throws and is handled here as an error.
        try {
          allbuffer = new byte[totalLen];
        } catch (Exception e) {
          ConnectionManager.handler.sendEmptyMessage(2);
          ConnectionManager.connected = false;
          return;
        }
        System.arraycopy(headBuff, 0, allbuffer, 0, 8);
        int numread = 8;
        // read may return fewer bytes than asked for, so numread advances until the packet is
        // complete; a result of 0 or -1, or an exception, ends the connection.
        while (ConnectionManager.connected && totalLen > numread) {
          try {
            i = ConnectionManager.inputStream.read(allbuffer, numread, totalLen - numread);
          } catch (Exception e) {
            i = 0;
            e.printStackTrace();
          }
          if (i <= 0) {
            ConnectionManager.handler.sendEmptyMessage(2);
            ConnectionManager.connected = false;
            break;
          }
          numread += i;
        }
        if (ConnectionManager.connected && numread == totalLen) {
          // Parse the response and dispatch to listeners.
          ProtocalMessage.ProtoMessage response = PacketParser.parsePacket(allbuffer);
          if (response != null) {
            CommandMessage responseMsg = new CommandMessage(response);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = responseMsg;
            ConnectionManager.handler.sendMessage(msg);
          } else {
            ConnectionManager.handler.sendEmptyMessage(2);
            // No break is needed, because the loop condition sees connected as false.
            ConnectionManager.connected = false;
          }
        } else {
          ConnectionManager.handler.sendEmptyMessage(2);
          ConnectionManager.connected = false;
          break;
        }
      } else {
        ConnectionManager.handler.sendEmptyMessage(2);
        ConnectionManager.connected = false;
        Log.v("Acme Net Read", "Header Error.");
        break;
      }
    }
  }
}
