// Stand-in for the Bukkit server API: a player with a name and a place, who keeps what he is told.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Player {
	private final String name;
	private Location location;
	private final List<String> messages = new ArrayList<String>();

	public Player(String name, Location location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	public Location getLocation()
	{
		return location;
	}

	public void teleport(Location location)
	{
		this.location = location;
	}

	public void sendMessage(String message)
	{
		messages.add(message);
	}

	public List<String> getMessages()
	{
		return messages;
	}
}
