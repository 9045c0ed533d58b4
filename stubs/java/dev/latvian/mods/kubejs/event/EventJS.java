// Stand-in for KubeJS 2001.6: EventJS.
package dev.latvian.mods.kubejs.event;

public class EventJS {}
