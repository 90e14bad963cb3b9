// Stand-in for the Bukkit server API: a plain server that holds the worlds and online players put on it.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static final HashMap<String, World> worlds = new HashMap<String, World>();
	private static final HashMap<String, Player> players = new HashMap<String, Player>();

	public static void addWorld(World world)
	{
		worlds.put(world.getName(), world);
	}

	public static void addPlayer(Player player)
	{
		players.put(player.getName(), player);
	}

	public static World getWorld(String name)
	{
		return worlds.get(name);
	}

	public static Player getPlayer(String name)
	{
		return players.get(name);
	}
}
