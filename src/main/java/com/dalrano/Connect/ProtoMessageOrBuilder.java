/*
 * Marker interface for ProtoMessage messages and builders; it adds nothing to MessageOrBuilder.
 */
package com.dalrano.Connect;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ProtoMessageOrBuilder extends MessageOrBuilder
{
}
