/*
 * Single-method contract that produces a value from a channel scope.
 */
package unnamed;

public interface Producer {
    Object produce(ChannelScope channel);
}
