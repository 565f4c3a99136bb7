package unnamed;

/** The scope a Producer produces into (unidentified). */
public interface ChannelScope {
}
