// Stand-in for KubeJS 2001.6: BindingsEvent.
package dev.latvian.mods.kubejs.script;

import java.util.*;

/**
 * Empty here; KubeJS's BindingsEvent offers add(name, value) for script globals.
 */
public class BindingsEvent {
}
