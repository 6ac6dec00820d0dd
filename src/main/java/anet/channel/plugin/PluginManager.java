/*
 * Keeps one instance of each plugin class listed in PluginTable.classes, under the same key, and
 * hands them out by name. The holder class fills the map on the first getInstance call. A class
 * whose no-argument construction throws an Exception is logged and left out, so getPlugin returns
 * null for it.
 */
package anet.channel.plugin;

import anet.channel.util.ALog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager{


    private ConcurrentHashMap<String, Plugin> plugins = new ConcurrentHashMap<>();

    private PluginManager(){}

    public static PluginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static PluginManager INSTANCE=new PluginManager();
        static {
            // instantiate every registered plugin class once
            Set<Map.Entry<String, Class<? extends Plugin>>> pluginClasses = PluginTable.classes
                                                                                .entrySet();
            Iterator<Map.Entry<String, Class<? extends Plugin>>> iterator = pluginClasses.iterator
                                                                                             ();
            while (iterator.hasNext()){
                Map.Entry<String, Class<? extends Plugin>> next = iterator.next();
                try {
                    Plugin plugin = next.getValue().newInstance();
                    INSTANCE.plugins.put(next.getKey(),plugin);
                }catch (Exception e){
                    ALog.b("instantiate plugin failed.",null,e);
                }

            }
        }
    }

    /**
     * The cast is unchecked, so a wrong expected type only fails as a ClassCastException where the
     * caller uses the result.
     */
    public final <T extends Plugin> T getPlugin(String name){
        return (T) plugins.get(name);
    }
}
