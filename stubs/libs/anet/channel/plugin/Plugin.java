// Stand-in for the plugin type of Alibaba's networking SDK (anet.channel.plugin.Plugin).
package anet.channel.plugin;

public interface Plugin {
}
