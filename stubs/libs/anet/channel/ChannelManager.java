// Stand-in for Alibaba's networking SDK session manager (anet.channel.ChannelManager).
// No push channel is open here, so a heartbeat ping has nothing to do.
package anet.channel;

public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public void onPing() {
    }
}
