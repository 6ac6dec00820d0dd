// Stand-in for Alibaba's networking SDK plugin registry (anet.channel.plugin.PluginTable); no plugins are registered.
package anet.channel.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginTable {
    public static Map<String, Class<? extends Plugin>> classes = new HashMap<>();
}
