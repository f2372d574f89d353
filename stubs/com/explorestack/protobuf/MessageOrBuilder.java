// Stand-in for protobuf's message interface: its toString() gives the message text.
package com.explorestack.protobuf;

public interface MessageOrBuilder {
}
