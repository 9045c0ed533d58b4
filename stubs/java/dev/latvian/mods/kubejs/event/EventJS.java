// Stand-in for KubeJS 2001.6: dev.latvian.mods.kubejs.event.EventJS (base of script events).
package dev.latvian.mods.kubejs.event;

public class EventJS {}
