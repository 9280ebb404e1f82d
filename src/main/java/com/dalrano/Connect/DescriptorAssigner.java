/*
 * Fills the static descriptor and field-accessor fields of ProtocalMessage once the protobuf
 * runtime has built its file descriptor, so Header and ProtoMessage can use reflection.
 */
package com.dalrano.Connect;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.dalrano.Connect.ProtocalMessage.Header;
import com.dalrano.Connect.ProtocalMessage.ProtoMessage;
import com.dalrano.Connect.ProtocalMessage.Header.HeaderBuilder;
import com.dalrano.Connect.ProtocalMessage.ProtoMessage.ProtoMessageBuilder;

final class DescriptorAssigner
  implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
  @Override
  public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor)
  {
    ProtocalMessage.descriptor = fileDescriptor;
    // Message types are looked up by position, so index 0 must be Header and index 1 must be
    // ProtoMessage in the descriptor.
    ProtocalMessage.headerDescriptor = ProtocalMessage.getDescriptor().getMessageTypes().get(0);
    // The names "Key" and "Value" must match the Header accessors, and the same goes for "Cmd" and
    // "Data" below.
    ProtocalMessage.headerFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocalMessage.headerDescriptor, new String[] { "Key", "Value" }, Header.class, HeaderBuilder.class);
    ProtocalMessage.protoMessageDescriptor = ProtocalMessage.getDescriptor().getMessageTypes().get(1);
    ProtocalMessage.protoMessageFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocalMessage.protoMessageDescriptor, new String[] { "Cmd", "Data" }, ProtoMessage.class, ProtoMessageBuilder.class);
    // Returning null registers no extensions.
    return null;
  }
}
