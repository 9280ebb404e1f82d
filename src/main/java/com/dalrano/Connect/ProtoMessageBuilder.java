package com.dalrano.Connect;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.dalrano.Connect.ProtocalMessage.Header;
import com.dalrano.Connect.ProtocalMessage.ProtoMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ProtoMessage. cmd is required and uses presence bit 0. Bit 1 means data is an
 * ArrayList owned by this builder. When bit 1 is clear, data may be shared (the empty list or
 * another message's list) and must be copied before any write. Once dataBuilder exists it owns the
 * Headers and data is null.
 */
public final class ProtoMessageBuilder extends GeneratedMessage.Builder
  implements ProtoMessageOrBuilder
{
  private int presenceBits;
  /**
   * Holds either a String from setCmd or the bytes read by mergeFrom.
   */
  private Object cmd = "";
  private List data = Collections.emptyList();
  private RepeatedFieldBuilder dataBuilder;

  ProtoMessageBuilder()
  {
    maybeInitBuilders();
  }

  private ProtoMessageBuilder(GeneratedMessage.BuilderParent parent)
  {
    super(parent);
    maybeInitBuilders();
  }

  ProtoMessageBuilder(GeneratedMessage.BuilderParent parent, byte marker)
  {
    this(parent);
  }

  static ProtoMessage buildParsed(ProtoMessageBuilder builder) throws InvalidProtocolBufferException
  {
    // An uninitialized result becomes a checked InvalidProtocolBufferException for parse callers.
    ProtoMessage message = builder.buildPartialMessage();
    if (!message.isInitialized())
    {
      throw newUninitializedMessageException(message).asInvalidProtocolBufferException();
    }
    return message;
  }

  static ProtoMessageBuilder create()
  {
    return new ProtoMessageBuilder();
  }

  /**
   * When alwaysUseFieldBuilders is set, the list is handed to a RepeatedFieldBuilder from the
   * start.
   */
  private void maybeInitBuilders()
  {
    if (ProtoMessage.alwaysUseFieldBuilders)
      getDataFieldBuilder();
  }

  private ProtoMessageBuilder cloneBuilder()
  {
    return new ProtoMessageBuilder().mergeMessage(buildPartialMessage());
  }

  private ProtoMessageBuilder mergeFromGeneric(Message message)
  {
    if ((message instanceof ProtoMessage))
      return mergeMessage((ProtoMessage)message);
    super.mergeFrom_19(message);
    return this;
  }

  @Override
  public final ProtoMessage build()
  {
    ProtoMessage message = buildPartialMessage();
    if (!message.isInitialized())
    {
      throw newUninitializedMessageException(message);
    }
    return message;
  }

  final ProtoMessage buildPartialMessage()
  {
    int builtBits = 1;
    ProtoMessage message = new ProtoMessage(this);
    if ((this.presenceBits & 0x1) != 1)
      builtBits = 0;
    message.cmd_ = this.cmd;
    if (this.dataBuilder == null)
    {
      // The list is wrapped read-only and bit 1 is cleared. The built message now shares it, so
      // the next add must copy instead of mutating it.
      if ((this.presenceBits & 0x2) == 2)
      {
        this.data = Collections.unmodifiableList(this.data);
        this.presenceBits &= -3;
      }
      message.data_ = this.data;
    }
    else
    {
      message.data_ = this.dataBuilder.build();
    }
    message.bitField0_ = builtBits;
    onBuilt();
    return message;
  }

  private void ensureDataMutable()
  {
    // Copies on the first write after the list was shared or left as the empty list.
    if ((this.presenceBits & 0x2) != 2)
    {
      this.data = new ArrayList(this.data);
      this.presenceBits |= 2;
    }
  }

  private RepeatedFieldBuilder getDataFieldBuilder()
  {
    if (this.dataBuilder == null)
    {
      // The ownership flag tells the field builder whether it may mutate the list. data is nulled
      // so that only one holder remains.
      this.dataBuilder = new RepeatedFieldBuilder(this.data, (this.presenceBits & 0x2) == 2, getParentForChildren(), isClean());
      this.data = null;
    }
    return this.dataBuilder;
  }

  @Override
  public final ProtoMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
  {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        setUnknownFields(unknownFields.build());
        onChanged();
        return this;
      case 10:
        this.presenceBits |= 1;
        this.cmd = input.readBytes();
        break;
      case 18:
        // Headers are added even when incomplete because buildPartial is used. Completeness is
        // checked later by isInitialized and buildParsed.
        HeaderBuilder headerBuilder = Header.newBuilder();
        input.readMessage(headerBuilder, extensionRegistry);
        Header header = headerBuilder.buildPartial();
        if (this.dataBuilder == null)
        {
          if (header == null)
          {
            throw new NullPointerException();
          }
          ensureDataMutable();
          this.data.add(header);
          onChanged();
        }
        else
        {
          this.dataBuilder.addMessage(header);
        }
        break;
      default:
        if (parseUnknownField(input, unknownFields, extensionRegistry, tag))
          continue;
        setUnknownFields(unknownFields.build());
        onChanged();
        return this;
      }
    }
  }

  /**
   * Merging the default instance changes nothing. cmd is overwritten only if other has it, and
   * data is appended.
   */
  public final ProtoMessageBuilder mergeMessage(ProtoMessage other)
  {
    if (other != ProtoMessage.getDefaultInstance())
    {
      if (other.hasCmd())
        setCmd(other.getCmd());
      if (this.dataBuilder == null)
      {
        if (!other.data_.isEmpty())
        {
          // When this builder's list is empty, other's immutable list is shared without copying.
          // Bit 1 is cleared so a later add copies it first.
          if (this.data.isEmpty())
          {
            this.data = other.data_;
            this.presenceBits &= -3;
          }
          else
          {
            ensureDataMutable();
            this.data.addAll(other.data_);
          }
          onChanged();
        }
      }
      else if (!other.data_.isEmpty())
      {
        if (this.dataBuilder.isEmpty())
        {
          // An empty field builder is dropped. It is rebuilt around the shared list only when
          // alwaysUseFieldBuilders is set.
          this.dataBuilder.dispose();
          this.dataBuilder = null;
          this.data = other.data_;
          this.presenceBits &= -3;
          RepeatedFieldBuilder fieldBuilder = null;
          if (ProtoMessage.alwaysUseFieldBuilders)
            fieldBuilder = getDataFieldBuilder();
          this.dataBuilder = fieldBuilder;
        }
        else
        {
          this.dataBuilder.addAllMessages(other.data_);
        }
      }
      mergeUnknownFields(other.getUnknownFields());
    }
    return this;
  }

  /**
   * headerBuilder.build() throws when key or value is missing, so nothing is added and no
   * incomplete Header is stored here.
   */
  public final ProtoMessageBuilder addData(HeaderBuilder headerBuilder)
  {
    if (this.dataBuilder == null)
    {
      ensureDataMutable();
      this.data.add(headerBuilder.build());
      onChanged();
    }
    else
    {
      this.dataBuilder.addMessage(headerBuilder.build());
    }
    return this;
  }

  public final ProtoMessageBuilder setCmd(String newCmd)
  {
    if (newCmd == null)
    {
      throw new NullPointerException();
    }
    this.presenceBits |= 1;
    this.cmd = newCmd;
    onChanged();
    return this;
  }

  /**
   * Keeps an existing dataBuilder but empties it. Otherwise data goes back to the shared empty
   * list.
   */
  private ProtoMessageBuilder resetBuilder()
  {
    super.clear_2();
    this.cmd = "";
    this.presenceBits &= -2;
    if (this.dataBuilder == null)
    {
      this.data = Collections.emptyList();
      this.presenceBits &= -3;
    }
    else
    {
      this.dataBuilder.clear();
    }
    return this;
  }

  @Override
  public final Message buildPartial()
  {
    return buildPartialMessage();
  }

  @Override
  public final MessageLite buildPartial_2()
  {
    return buildPartialMessage();
  }

  @Override
  public final GeneratedMessage.Builder clear_2()
  {
    return resetBuilder();
  }

  @Override
  public final AbstractMessage.Builder clear()
  {
    return resetBuilder();
  }

  @Override
  public final Message.Builder clear_4()
  {
    return resetBuilder();
  }

  @Override
  public final MessageLite.Builder clear_3()
  {
    return resetBuilder();
  }

  @Override
  public final AbstractMessageLite.Builder clone_6()
  {
    return cloneBuilder();
  }

  @Override
  public final GeneratedMessage.Builder clone_4()
  {
    return cloneBuilder();
  }

  @Override
  public final AbstractMessage.Builder clone_5()
  {
    return cloneBuilder();
  }

  @Override
  public final Message.Builder clone_3()
  {
    return cloneBuilder();
  }

  @Override
  public final MessageLite.Builder clone_2()
  {
    return cloneBuilder();
  }

  @Override
  public final Object clone()
  {
    return cloneBuilder();
  }

  @Override
  public final Message getDefaultInstanceForType()
  {
    return ProtoMessage.getDefaultInstance();
  }

  @Override
  public final MessageLite getDefaultInstanceForType_2()
  {
    return ProtoMessage.getDefaultInstance();
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType()
  {
    return ProtoMessage.getDescriptor();
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocalMessage.protoMessageFieldAccessorTable;
  }

  /**
   * Needs cmd plus a complete key and value in every Header. An empty data list passes.
   */
  @Override
  public final boolean isInitialized()
  {
    if ((this.presenceBits & 0x1) != 1)
    {
      return false;
    }
    for (int i = 0; ; i++)
    {
      if (i >= (this.dataBuilder == null ? this.data.size() : this.dataBuilder.getCount()))
        break;
      if (!(this.dataBuilder == null ? (Header)this.data.get(i) : (Header)this.dataBuilder.getMessage(i)).isInitialized())
        return false;
    }
    return true;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom_19(Message message)
  {
    return mergeFromGeneric(message);
  }

  @Override
  public final Message.Builder mergeFrom_12(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
  {
    return mergeFrom(input, extensionRegistry);
  }

  @Override
  public final Message.Builder mergeFrom(Message message)
  {
    return mergeFromGeneric(message);
  }
}
