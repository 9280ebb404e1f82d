/*
 * Defines two protocol-buffer message types and their builders: Header, with required string
 * fields key and value, and ProtoMessage, with a required cmd string and a repeated list of Header
 * entries. Parsing goes from a byte source into a builder's mergeFrom, which reads tags in a loop,
 * and then through buildParsed, which turns a missing required field into
 * InvalidProtocolBufferException. Serializing goes through getSerializedSize and writeTo, which
 * share a memoized size. The static block builds the file descriptor once, when the class loads.
 */
package com.dalrano.Connect;

import com.dalrano.Connect.ProtocalMessage.Header.HeaderBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtocalMessage {
  /**
   * These descriptors and accessor tables are static and shared by every message and builder. The
   * internalGetFieldAccessorTable methods return the tables, so reflective field access depends on
   * them.
   */
  static Descriptors.Descriptor headerDescriptor;
  static GeneratedMessage.FieldAccessorTable headerFieldAccessorTable;
  static Descriptors.Descriptor protoMessageDescriptor;
  static GeneratedMessage.FieldAccessorTable protoMessageFieldAccessorTable;
  static Descriptors.FileDescriptor descriptor;
  
  static {
    String[] descriptorData = new String[] { "\n\017protocmsg.proto\022\006leagem\"$\n\006Header\022\013\n\003key\030\001 \002(\t\022\r\n\005value\030\002 \002(\t\"9\n\fProtoMessage\022\013\n\003cmd\030\001 \002(\t\022\034\n\004data\030\002 \003(\0132\016.dalrano.HeaderB\'\n\024com.dalrano.protocbufB\017ProtocalMessage" };
    DescriptorAssigner assigner = new DescriptorAssigner();
    // The empty array means this file depends on no other descriptor files. The protobuf runtime
    // builds the FileDescriptor from the data and passes it to the assigner.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
  }
  
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

/**
 * Immutable once built. bitField0_ records which required fields were present (bit 1 for key, bit
 * 2 for value). key_ and value_ each hold either a String or a ByteString and switch between the
 * two lazily on access.
 */
public static final class Header extends GeneratedMessage implements HeaderOrBuilder {

	int bitField0_;
	public static final int KEY_FIELD_NUMBER = 1;
	Object key_;
	public static final int VALUE_FIELD_NUMBER = 2;
	Object value_;
	private static final Header defaultInstance;
	/**
	 * -1 means not yet computed. isInitialized stores 0 or 1 here, and getSerializedSize stores
	 * the byte count in its own field.
	 */
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private static final long serialVersionUID = 0L;

	static {
		// The default instance has empty strings and no presence bits, so hasKey, hasValue and
		// isInitialized are all false for it.
		defaultInstance = new Header();
		defaultInstance.key_ = "";
		defaultInstance.value_ = "";
	}

	private Header() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	Header(HeaderBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public static Header getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProtocalMessage.headerDescriptor;
	}

	/**
	 * A String key is encoded to UTF-8 once and the bytes are kept in key_, so later serialization
	 * does not encode it again; getKey converts it back.
	 */
	private ByteString getKeyBytes() {
		Object key = this.key_;
		if ((key instanceof String)) {
			ByteString bytes = ByteString.copyFromUtf8(((String) key));
			this.key_ = bytes;
			return bytes;
		} else {
			return ((ByteString) key);
		}
	}

	private ByteString getValueBytes() {
		Object value = this.value_;
		if ((value instanceof String)) {
			ByteString bytes = ByteString.copyFromUtf8(((String) value));
			this.value_ = bytes;
			return bytes;
		} else {
			return ((ByteString) value);
		}
	}

	public static HeaderBuilder newBuilder() {
		return HeaderBuilder.create();
	}

	public static HeaderBuilder newBuilder(Header prototype) {
		return Header.newBuilder().mergeHeader(prototype);
	}

	/**
	 * Returns null instead of a message when mergeDelimitedFrom reports that the stream ended
	 * before a length prefix was read.
	 */
	public static Header parseDelimitedFrom(InputStream input)
			throws IOException {
		HeaderBuilder builder = newBuilder();
		return builder.mergeDelimitedFrom(input) ? HeaderBuilder
				.buildParsed(builder) : null;
	}

	public static Header parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite registry) throws IOException {
		HeaderBuilder builder = newBuilder();
		return builder.mergeDelimitedFrom(input, registry) ? HeaderBuilder
				.buildParsed(builder) : null;
	}

	/**
	 * Each parseFrom variant throws InvalidProtocolBufferException for malformed bytes and also,
	 * through buildParsed, when key or value is absent.
	 */
	public static Header parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data));
	}

	public static Header parseFrom(ByteString data, ExtensionRegistryLite registry)
			throws InvalidProtocolBufferException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data, registry));
	}

	public static Header parseFrom(CodedInputStream input) throws IOException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input));
	}

	public static Header parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
			throws IOException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input, registry));
	}

	public static Header parseFrom(InputStream input)
			throws IOException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input));
	}

	public static Header parseFrom(InputStream input, ExtensionRegistryLite registry)
			throws IOException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(input, registry));
	}

	public static Header parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data));
	}

	public static Header parseFrom(byte[] data, ExtensionRegistryLite registry)
			throws InvalidProtocolBufferException {
		return HeaderBuilder.buildParsed(newBuilder()
				.mergeFrom(data, registry));
	}

	@Override
	public final Header getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * A ByteString key is decoded on each call. It is replaced by the decoded String only when the
	 * bytes are valid UTF-8, so invalid bytes stay as received for later serialization.
	 */
	public final String getKey() {
		Object key = this.key_;
		if ((key instanceof String)) {
			return ((String) key);
		} else {
			ByteString bytes = (ByteString) key;
			String text = bytes.toStringUtf8();
			if (Internal.isValidUtf8(bytes)) {
				this.key_ = text;
			}

			return text;
		}
	}

	@Override
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		// Computed once and then cached. Example: key "ab" takes 1 tag + 1 length + 2 = 4 bytes
		// and value "xyz" takes 1 + 1 + 3 = 5 bytes, 9 in all plus any unknown fields.
		if (size == -1) {
			if ((this.bitField0_ & 1) == 1) {
				size = 0 + CodedOutputStream.computeBytesSize(1, this.getKeyBytes());
			} else {
				size = 0;
			}

			if ((this.bitField0_ & 2) == 2) {
				size += CodedOutputStream.computeBytesSize(2, this.getValueBytes());
			}

			size = size + this.getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
		}

		return size;
	}

	public final String getValue() {
		Object value = this.value_;
		if ((value instanceof String)) {
			return ((String) value);
		} else {
			ByteString bytes = (ByteString) value;
			String text = bytes.toStringUtf8();
			if (Internal.isValidUtf8(bytes)) {
				this.value_ = text;
			}

			return text;
		}
	}

	public final boolean hasKey() {
		if ((this.bitField0_ & 1) == 1) {
			return true;
		}

		return false;
	}

	public final boolean hasValue() {
		if ((this.bitField0_ & 2) == 2) {
			return true;
		}

		return false;
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocalMessage.headerFieldAccessorTable;
	}

	@Override
	public final boolean isInitialized() {
		boolean initialized = true;
		byte memo = this.memoizedIsInitialized;
		// A cached 1 returns true and a cached 0 returns false. Only -1 falls through to the
		// checks, which store their outcome.
		if (memo != -1) {
			if (memo == 1) {
			} else {
				initialized = false;
			}

			return initialized;
		}

		// Both fields are required, so a message missing either one reports false, and parsing
		// rejects it.
		if (!this.hasKey()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		if (!this.hasValue()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final HeaderBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	protected final HeaderBuilder newBuilderForType(GeneratedMessage.BuilderParent parent) {
		// The byte argument only selects this constructor overload; the new builder reports its
		// changes to the parent.
		return new HeaderBuilder(parent, (byte) 0);
	}

	public final HeaderBuilder toBuilder() {
		return newBuilder(this);
	}

	@Override
	protected final Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public final void writeTo(CodedOutputStream out) throws IOException {
		// Fills the size cache before any bytes are written. Fields are then written in ascending
		// field-number order, followed by any unknown fields kept from parsing.
		this.getSerializedSize();
		if ((this.bitField0_ & 1) == 1) {
			out.writeBytes(1, this.getKeyBytes());
		}

		if ((this.bitField0_ & 2) == 2) {
			out.writeBytes(2, this.getValueBytes());
		}

		this.getUnknownFields().writeTo(out);
	}

/**
 * Mutable counterpart of Header. presenceBits uses the same bit layout as bitField0_, and key and
 * value hold a String from a setter or a ByteString from parsing.
 */
public static final class HeaderBuilder extends GeneratedMessage.Builder<HeaderBuilder>
  implements HeaderOrBuilder
{
  private int presenceBits;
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
   * Used by the parse methods. Unlike build, it reports a missing required field as
   * InvalidProtocolBufferException, so parseFrom callers see a single exception type.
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
    // builtBits starts at 1 and is cleared when key is absent, then gains 2 when value is present;
    // for presenceBits 2 the result is 2. Absent values are still copied, carrying the
    // empty-string defaults.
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
    // Copies through a partial build and a merge, so fields never set stay unset in the copy and
    // no required-field check is made.
    return new HeaderBuilder().mergeHeader(buildPartial());
  }

  private HeaderBuilder mergeFromGeneric(Message message)
  {
    // A Header is merged field by field; any other message type falls back to the reflective merge
    // in the superclass.
    if ((message instanceof Header))
      return mergeHeader((Header)message);
    super.mergeFrom(message);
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
  public final HeaderBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    // Starts from the builder's existing unknown fields, so a merge adds to them instead of
    // replacing them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true)
    {
      // Tag 0 means end of input. A tag is field number × 8 + wire type, so 10 is field 1 and 18
      // is field 2, both length-delimited. A field seen twice keeps its last value, and bytes are
      // stored without a UTF-8 check.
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
        // parseUnknownField keeps the field and returns true, or returns false on an end-group
        // tag, which ends this message.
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
    // The identity check skips the default instance. Only fields present in other overwrite this
    // builder's values; the rest stay untouched.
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

  public final HeaderBuilder setKey(String newKey)
  {
    // Null is rejected before the presence bit is set, so a failed call leaves the builder
    // unchanged.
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
    super.clear();
    this.key = "";
    // -2 has every bit set except bit 1, and -3 every bit except bit 2, so these lines clear only
    // the key and value presence bits.
    this.presenceBits &= -2;
    this.value = "";
    this.presenceBits &= -3;
    return this;
  }

  @Override
  public final HeaderBuilder clear()
  {
    return resetBuilder();
  }

  @Override
  public final HeaderBuilder clone()
  {
    return cloneBuilder();
  }

  @Override
  public final Message getDefaultInstanceForType()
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

  @Override
  public final boolean isInitialized()
  {
    // Uses the same rule as Header.isInitialized on the builder's own bits, so build succeeds
    // exactly when this returns true.
    return ((this.presenceBits & 0x1) == 1) && ((this.presenceBits & 0x2) == 2);
  }

  @Override
  public final HeaderBuilder mergeFrom(Message message)
  {
    return mergeFromGeneric(message);
  }
}
}

/**
 * Built like Header, but only cmd has a presence bit. data_ is the list handed over by the
 * builder, which wraps its own mutable list as unmodifiable before handing it over.
 */
public static final class ProtoMessage extends GeneratedMessage
		implements ProtoMessageOrBuilder {

	int bitField0_;
	public static final int CMD_FIELD_NUMBER = 1;
	Object cmd_;
	public static final int DATA_FIELD_NUMBER = 2;
	List<Header> data_;
	private static final ProtoMessage defaultInstance;
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private static final long serialVersionUID = 0L;

	static {
		defaultInstance = new ProtoMessage();
		defaultInstance.cmd_ = "";
		// An empty list, so getDataCount is 0 for the default instance.
		defaultInstance.data_ = Collections
				.emptyList();
	}

	private ProtoMessage() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	ProtoMessage(
			ProtoMessageBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public static ProtoMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProtocalMessage.protoMessageDescriptor;
	}

	private ByteString getCmdBytes() {
		Object cmd = this.cmd_;
		if ((cmd instanceof String)) {
			ByteString bytes = ByteString
					.copyFromUtf8(((String) cmd));
			this.cmd_ = bytes;
			return bytes;
		} else {
			return ((ByteString) cmd);
		}
	}

	public static ProtoMessageBuilder newBuilder() {
		return ProtoMessageBuilder.create();
	}

	public static ProtoMessageBuilder newBuilder(
			ProtoMessage prototype) {
		return ProtoMessage
				.newBuilder().mergeMessage(prototype);
	}

	public static ProtoMessage parseDelimitedFrom(
			InputStream input) throws IOException {
		ProtoMessageBuilder builder = ProtoMessage
				.newBuilder();
		return builder.mergeDelimitedFrom(input) ? ProtoMessageBuilder.buildParsed(builder)
				: null;
	}

	public static ProtoMessage parseDelimitedFrom(
			InputStream input, ExtensionRegistryLite registry) throws IOException {
		ProtoMessageBuilder builder = ProtoMessage
				.newBuilder();
		return builder.mergeDelimitedFrom(input, registry) ? ProtoMessageBuilder.buildParsed(builder)
				: null;
	}

	public static ProtoMessage parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(data));
	}

	public static ProtoMessage parseFrom(ByteString data,
			ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(data, registry));
	}

	public static ProtoMessage parseFrom(CodedInputStream input)
			throws IOException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(input));
	}

	public static ProtoMessage parseFrom(CodedInputStream input,
			ExtensionRegistryLite registry) throws IOException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(input, registry));
	}

	public static ProtoMessage parseFrom(InputStream input)
			throws IOException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(input));
	}

	public static ProtoMessage parseFrom(InputStream input,
			ExtensionRegistryLite registry) throws IOException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(input, registry));
	}

	public static ProtoMessage parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(data));
	}

	public static ProtoMessage parseFrom(byte[] data,
			ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return ProtoMessageBuilder
				.buildParsed(ProtoMessage
						.newBuilder().mergeFrom(data, registry));
	}

	public final String getCmd() {
		Object cmd = this.cmd_;
		if ((cmd instanceof String)) {
			return ((String) cmd);
		} else {
			ByteString bytes = (ByteString) cmd;
			String text = bytes.toStringUtf8();
			if (Internal.isValidUtf8(bytes)) {
				this.cmd_ = text;
			}

			return text;
		}
	}

	public final Header getData(int index) {
		return this.data_.get(index);
	}

	public final int getDataCount() {
		return this.data_.size();
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public final List<Header> getDataList() {
		return this.data_;
	}

	public final HeaderOrBuilder getDataOrBuilder(int index) {
		return this.data_.get(index);
	}

	public final List<? extends HeaderOrBuilder> getDataOrBuilderList() {
		return this.data_;
	}

	@Override
	public final ProtoMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size == -1) {
			if ((this.bitField0_ & 1) == 1) {
				size = 0 + CodedOutputStream.computeBytesSize(1, this.getCmdBytes());
			} else {
				size = 0;
			}

			// Each entry costs a tag byte, a length varint and the Header's own size; a 9-byte
			// Header adds 1 + 1 + 9 = 11.
			for (int i = 0; i < this.data_.size(); ++i) {
				size += CodedOutputStream.computeMessageSize(2, this.data_.get(i));
			}

			size = size + this.getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
		}

		return size;
	}

	public final boolean hasCmd() {
		if ((this.bitField0_ & 1) == 1) {
			return true;
		}

		return false;
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtocalMessage.protoMessageFieldAccessorTable;
	}

	@Override
	public final boolean isInitialized() {
		boolean initialized = true;
		byte memo = this.memoizedIsInitialized;
		if (memo != -1) {
			if (memo == 1) {
			} else {
				initialized = false;
			}

			return initialized;
		}

		// A message is complete only when cmd is set and every Header is complete, so a single
		// Header without its value makes the whole message fail to parse.
		if (!this.hasCmd()) {
			this.memoizedIsInitialized = 0;
			return false;
		}

		for (int i = 0; i < this.getDataCount(); ++i) {
			if (!this.getData(i).isInitialized()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}

		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final ProtoMessageBuilder newBuilderForType() {
		return ProtoMessage.newBuilder();
	}

	@Override
	protected final ProtoMessageBuilder newBuilderForType(
			GeneratedMessage.BuilderParent parent) {
		return new ProtoMessageBuilder(parent,
				(byte) 0);
	}

	public final ProtoMessageBuilder toBuilder() {
		return ProtoMessage.newBuilder(this);
	}

	@Override
	protected final Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public final void writeTo(CodedOutputStream out) throws IOException {
		// Caching sizes first also fills each Header's cached size, which writeMessage uses for
		// that entry's length prefix.
		this.getSerializedSize();
		if ((this.bitField0_ & 1) == 1) {
			out.writeBytes(1, this.getCmdBytes());
		}

		for (int i = 0; i < this.data_.size(); ++i) {
			out.writeMessage(2, this.data_.get(i));
		}

		this.getUnknownFields().writeTo(out);
	}

/**
 * Keeps the repeated data field in one of two places: the plain list data while dataBuilder is
 * null, or dataBuilder once getDataFieldBuilder has moved the list into it and set data to null.
 * This is why every method touching the field checks dataBuilder first. Bit 1 of presenceBits
 * marks cmd as set; bit 2 marks data as a private mutable ArrayList.
 */
public static final class ProtoMessageBuilder extends GeneratedMessage.Builder<ProtoMessageBuilder>
  implements ProtoMessageOrBuilder
{
  private int presenceBits;
  private Object cmd = "";
  private List data = Collections.emptyList();
  private RepeatedFieldBuilder dataBuilder;

  ProtoMessageBuilder()
  {
    // Creates the field builder up front only when the runtime's alwaysUseFieldBuilders flag is
    // set; otherwise the plain list is used.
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
    // The Header entries were built partially while parsing, so their required fields are checked
    // here, through isInitialized.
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
    super.mergeFrom(message);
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

  /**
   * When bit 2 is set, the builder's own list is wrapped as unmodifiable and handed to the
   * message, and the bit is cleared so the next change copies the list first. Example: after two
   * adds, build gives the message that list; a third add then creates a new three-element
   * ArrayList.
   */
  final ProtoMessage buildPartialMessage()
  {
    int builtBits = 1;
    ProtoMessage message = new ProtoMessage(this);
    if ((this.presenceBits & 0x1) != 1)
      builtBits = 0;
    message.cmd_ = this.cmd;
    if (this.dataBuilder == null)
    {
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

  /**
   * Copy-on-write: unless data is already a private ArrayList, it is copied into one before an
   * add, so the adds in this class leave shared lists and the empty default unchanged.
   */
  private void ensureDataMutable()
  {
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
      // Passes whether the list is builder-owned, so the field builder knows whether it may change
      // it in place. data is nulled so that only the field builder is used from then on.
      this.dataBuilder = new RepeatedFieldBuilder(this.data, (this.presenceBits & 0x2) == 2, getParentForChildren(), isClean());
      this.data = null;
    }
    return this.dataBuilder;
  }

  @Override
  public final ProtoMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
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
        // Each occurrence of field 2 is read as a length-limited nested Header and appended in
        // wire order. buildPartial skips the required check, which buildParsed later applies to
        // the whole message.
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
          // With no entries of its own, the builder adopts other's list by reference and clears
          // bit 2, so a later add copies it instead of changing other's list.
          if (this.data.isEmpty())
          {
            this.data = other.data_;
            this.presenceBits &= -3;
          }
          else
          {
            ensureDataMutable();
            // Otherwise, other's entries are appended after the existing ones.
            this.data.addAll(other.data_);
          }
          onChanged();
        }
      }
      else if (!other.data_.isEmpty())
      {
        // An empty field builder is dropped in favour of other's list. A new one is created only
        // if the flag forces field builders, matching the constructor's choice.
        if (this.dataBuilder.isEmpty())
        {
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

  public final ProtoMessageBuilder addData(HeaderBuilder headerBuilder)
  {
    if (this.dataBuilder == null)
    {
      ensureDataMutable();
      // build throws if the Header lacks key or value; in that case nothing is appended.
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

  private ProtoMessageBuilder resetBuilder()
  {
    super.clear();
    this.cmd = "";
    this.presenceBits &= -2;
    if (this.dataBuilder == null)
    {
      this.data = Collections.emptyList();
      this.presenceBits &= -3;
    }
    else
    {
      // With a field builder active, its entries are cleared in place instead of a new list being
      // swapped in.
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
  public final ProtoMessageBuilder clear()
  {
    return resetBuilder();
  }

  @Override
  public final ProtoMessageBuilder clone()
  {
    return cloneBuilder();
  }

  @Override
  public final Message getDefaultInstanceForType()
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

  @Override
  public final boolean isInitialized()
  {
    if ((this.presenceBits & 0x1) != 1)
    {
      return false;
    }
    for (int i = 0; ; i++)
    {
      // Counts and reads from whichever store is active, so the check covers entries in either the
      // plain list or the field builder.
      if (i >= (this.dataBuilder == null ? this.data.size() : this.dataBuilder.getCount()))
        break;
      if (!(this.dataBuilder == null ? (Header)this.data.get(i) : (Header)this.dataBuilder.getMessage(i)).isInitialized())
        return false;
    }
    return true;
  }

  @Override
  public final ProtoMessageBuilder mergeFrom(Message message)
  {
    return mergeFromGeneric(message);
  }
}
}
}
