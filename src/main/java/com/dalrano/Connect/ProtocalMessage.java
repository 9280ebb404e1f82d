package com.dalrano.Connect;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

/**
 * Holds the file descriptor plus the per-message descriptors and accessor tables that Header and
 * ProtoMessage read.
 */
public final class ProtocalMessage {
  static Descriptors$Descriptor headerDescriptor;
  static GeneratedMessage$FieldAccessorTable headerFieldAccessorTable;
  static Descriptors$Descriptor protoMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable protoMessageFieldAccessorTable;
  static Descriptors$FileDescriptor descriptor;
  
  static {
    String[] descriptorData = new String[] { "\n\017protocmsg.proto\022\006leagem\"$\n\006Header\022\013\n\003key\030\001 \002(\t\022\r\n\005value\030\002 \002(\t\"9\n\fProtoMessage\022\013\n\003cmd\030\001 \002(\t\022\034\n\004data\030\002 \003(\0132\016.dalrano.HeaderB\'\n\024com.dalrano.protocbufB\017ProtocalMessage" };
    DescriptorAssigner assigner = new DescriptorAssigner();
    // The built descriptor goes to the assigner; the empty array means this file depends on no
    // other descriptor files.
    Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors$FileDescriptor[0], assigner);
  }
  
  public static Descriptors$FileDescriptor getDescriptor() {
    return descriptor;
  }
}
