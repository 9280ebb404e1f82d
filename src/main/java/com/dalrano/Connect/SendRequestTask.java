/*
 * Frames one request on its own thread and writes it to ConnectionManager's shared output stream;
 * a write failure posts handler code 2. The layout is magic number, length after the first 8
 * bytes, type-name length plus 1, the name, a zero byte, the ProtoMessage bytes, then an Adler-32
 * checksum.
 */
package com.dalrano.Connect;

import java.util.zip.Adler32;

final class SendRequestTask implements Runnable {
  final String message;
  
  SendRequestTask(String message) {
    this.message = message;
  }
  
  @Override
  public final void run() {
    ProtocalMessage.ProtoMessage.ProtoMessageBuilder pm = new CommandMessage(message).toProtoMessage();
    int typeLen = "dalrano.ProtoMessage".length();
    final int HEADER_LEN = 4 + 4 + 4 + 1;
    final int FOOTER_LEN = 4;
    int msgLen = pm.build().toByteArray().length;
    // Example: the 20-character name and a 50-byte message give 13 + 20 + 50 + 4 = 87 bytes, with
    // 79 in the length field.
    int totalLen = HEADER_LEN + typeLen + msgLen + FOOTER_LEN;
    byte[] allbuffer = new byte[totalLen];
    // Write the magic number.
    
    System.arraycopy(ByteConverter.writeUnsignedInt(825373492L), 0, allbuffer, 0, 4);
    System.arraycopy(ByteConverter.writeUnsignedInt(totalLen - 8), 0, allbuffer, 4, 4);
    System.arraycopy(ByteConverter.writeUnsignedInt(typeLen + 1), 0, allbuffer, 8, 4);
    System.arraycopy("dalrano.ProtoMessage".getBytes(), 0, allbuffer, 12, typeLen);
    allbuffer[HEADER_LEN - 1 + typeLen] = 0;
    System.arraycopy(pm.build().toByteArray(), 0, allbuffer, HEADER_LEN + typeLen, msgLen);
    Adler32 checkSum = new Adler32();
    // The magic number and the length field are left out of the checksum.
    checkSum.update(allbuffer, 8, totalLen - 8 - FOOTER_LEN);
    System.arraycopy(ByteConverter.writeUnsignedInt(checkSum.getValue()), 0, allbuffer,
        totalLen - FOOTER_LEN, FOOTER_LEN);
    
    /*
     * Send the packet to the server.
     */
    try {
      ConnectionManager.outputStream.write(allbuffer);
      ConnectionManager.outputStream.flush();
    } catch (Exception e) {
      ConnectionManager.handler.sendEmptyMessage(2);
      e.printStackTrace();
    }
  }
}
