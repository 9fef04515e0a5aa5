package com.zenvovel.asdk.track.entity.game;

/**
 * 道具（ResourceChange的消耗/产出列表元素）
 * Nothing in the code builds or reads one yet; ResourceChangeEvent only serializes the lists it is
 * given into g_cost and g_gain.
 */
public class Resource {
}
