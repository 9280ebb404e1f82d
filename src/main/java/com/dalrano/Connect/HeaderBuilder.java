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
import com.google.protobuf.UnknownFieldSet;
import com.dalrano.Connect.ProtocalMessage.Header;

/**
 * Builder for Header. presenceBits bit 0 marks key as set and bit 1 marks value as set. Both are
 * required: build() throws unless both were set.
 */
public final class HeaderBuilder extends GeneratedMessage.Builder
  implements HeaderOrBuilder
{
  private int presenceBits;
  /**
   * Holds either a String from the setters or the bytes read by mergeFrom.
   */
  private Object key = "";
  private Object value = "";

  HeaderBuilder()
  {
    // 仅读取该标志，没有其他作用
    boolean forceBuilders = Header.alwaysUseFieldBuilders;
  }

  private HeaderBuilder(GeneratedMessage.BuilderParent parent)
  {
    super(parent);
    boolean forceBuilders = Header.alwaysUseFieldBuilders;
  }

  HeaderBuilder(GeneratedMessage.BuilderParent parent, byte marker)
  {
    this(parent);
  }

  /**
   * Used after parsing, so a missing field surfaces as InvalidProtocolBufferException rather than
   * an unchecked exception.
   */
  static Header buildParsed(HeaderBuilder builder) throws InvalidProtocolBufferException
  {
    Header header = builder.buildPartial();
    if (!header.isInitialized())
    {
      throw newUninitializedMessageException(header).asInvalidProtocolBufferException();
    }
    return header;
  }

  static HeaderBuilder create()
  {
    return new HeaderBuilder();
  }

  @Override
  public final Header buildPartial()
  {
    // Only the presence bits are conditional; both fields are copied even when unset, so they keep
    // "".
    int builtBits = 1;
    Header header = new Header(this);
    int bits = this.presenceBits;
    if ((bits & 0x1) != 1)
      builtBits = 0;
    header.key_ = this.key;
    if ((bits & 0x2) == 2)
      builtBits |= 2;
    header.value_ = this.value;
    header.bitField0_ = builtBits;
    onBuilt();
    return header;
  }

  private HeaderBuilder cloneBuilder()
  {
    return new HeaderBuilder().mergeHeader(buildPartial());
  }

  private HeaderBuilder mergeFromGeneric(Message message)
  {
    if ((message instanceof Header))
      return mergeHeader((Header)message);
    super.mergeFrom_19(message);
    return this;
  }

  @Override
  public final Header build()
  {
    Header header = buildPartial();
    if (!header.isInitialized())
    {
      throw newUninitializedMessageException(header);
    }
    return header;
  }

  @Override
  public final HeaderBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
  {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true)
    {
      // A tag is field number shifted left 3, or-ed with wire type. 10 is field 1 (key) and 18 is
      // field 2 (value), both length-delimited. 0 marks end of input. Unknown fields are kept;
      // parseUnknownField returning false ends this message.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        setUnknownFields(unknownFields.build());
        onChanged();
        return this;
      case 10:
        this.presenceBits |= 1;
        this.key = input.readBytes();
        break;
      case 18:
        this.presenceBits |= 2;
        this.value = input.readBytes();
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

  public final HeaderBuilder mergeHeader(Header other)
  {
    // Merging the default instance changes nothing. Only fields present in other overwrite this
    // builder.
    if (other != Header.getDefaultInstance())
    {
      if (other.hasKey())
        setKey(other.getKey());
      if (other.hasValue())
        setValue(other.getValue());
      mergeUnknownFields(other.getUnknownFields());
    }
    return this;
  }

  /**
   * Null is rejected. An empty string is accepted and still counts as set.
   */
  public final HeaderBuilder setKey(String newKey)
  {
    if (newKey == null)
    {
      throw new NullPointerException();
    }
    this.presenceBits |= 1;
    this.key = newKey;
    onChanged();
    return this;
  }

  public final HeaderBuilder setValue(String newValue)
  {
    if (newValue == null)
    {
      throw new NullPointerException();
    }
    this.presenceBits |= 2;
    this.value = newValue;
    onChanged();
    return this;
  }

  private HeaderBuilder resetBuilder()
  {
    super.clear_2();
    this.key = "";
    // -2 clears bit 0 and -3 clears bit 1, so after a reset neither field counts as set.
    this.presenceBits &= -2;
    this.value = "";
    this.presenceBits &= -3;
    return this;
  }

  @Override
  public final MessageLite buildPartial_2()
  {
    return buildPartial();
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

  /**
   * Every clone variant copies through buildPartial, so unset fields stay unset in the copy.
   */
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
    return Header.getDefaultInstance();
  }

  @Override
  public final MessageLite getDefaultInstanceForType_2()
  {
    return Header.getDefaultInstance();
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType()
  {
    return Header.getDescriptor();
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocalMessage.headerFieldAccessorTable;
  }

  /**
   * Both key and value must be set.
   */
  @Override
  public final boolean isInitialized()
  {
    return ((this.presenceBits & 0x1) == 1) && ((this.presenceBits & 0x2) == 2);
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
