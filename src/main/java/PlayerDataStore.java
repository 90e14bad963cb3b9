/*
 * Keeps group and player records in two YAML files through Bukkit's YamlConfiguration, plus an
 * in-memory session map of player names to passwords. Each method reloads the file it needs from
 * disk, edits values or name lists under keys built from a group or player name plus a suffix
 * returned by decode, and saves the file again, so nothing is cached between calls except the
 * session map. A group entry holds three name lists and a saved position, a separate key holds the
 * list of all group names, and a player entry holds a registered flag and a group name. Methods
 * that change both files save each one in its own try block, so one file can be written even when
 * the other fails.
 */
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerDataStore {
	/**
	 * Session state shared by checkPassword, isLoggedIn, setSession and logout, keyed by player
	 * name; it lives only in memory and is empty after each class load.
	 */
	private static HashMap<String, String> passwords = new HashMap<String, String>();
	
	/**
	 * Creates a group with the player as its first admin, stores the player's current position as
	 * the group's saved point, and marks the player as registered to that group.
	 */
	public static void registerPlayer(Player player , String group)
	{
	File groups = new File(decode(new char[]{}, "", 145));
	YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
	File players = new File(decode(new char[]{}, "", 213));
	YamlConfiguration player_yml = YamlConfiguration.loadConfiguration(players);
	// Lists read from the file are changed locally and only persist once written back with set and
	// then saved.
	List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
	List<String> admins = group_yml.getStringList(group + decode(new char[]{}, "", 200));
	List<String> grouplist = group_yml.getStringList(decode(new char[]{}, "", 161));
	
	// No duplicate check is made, so registering the same group twice adds its name to the global
	// list twice.
	grouplist.add(group);
	admins.add(player.getName());
	
	double X = player.getLocation().getX();
    double Y = player.getLocation().getY();
    double Z = player.getLocation().getZ();
    double yaw = player.getLocation().getYaw();
    double pitch = player.getLocation().getPitch();
    String worldname = player.getLocation().getWorld().getName();

	// The same six position keys are written by saveLocation and read by teleportToSaved, so all
	// three methods must use matching suffixes.
	group_yml.set(group + decode(new char[]{}, "", 175) , X);
	group_yml.set(group + decode(new char[]{}, "", 122) , Y);
	group_yml.set(group + decode(new char[]{}, "", 234) , Z);
	group_yml.set(group + decode(new char[]{}, "", 125) , yaw);
	group_yml.set(group + decode(new char[]{}, "", 214) , pitch);
	group_yml.set(group + decode(new char[]{}, "", 177) , worldname);
	group_yml.set(group + decode(new char[]{}, "", 200) , admins);
	group_yml.set(group + decode(new char[]{}, "", 172) , "");
	group_yml.set(group + decode(new char[]{}, "", 132) ,members);
	// The value 1 is the registered flag that isRegistered tests for.
	player_yml.set(player.getName() + decode(new char[]{}, "", 186),1);
	player_yml.set(player.getName() + decode(new char[]{}, "", 150) ,group);
	group_yml.set(decode(new char[]{}, "", 161) , grouplist);
	try {
		player_yml.save(players);
	} catch (IOException e) {
		e.printStackTrace();
	}
	try {
		group_yml.save(groups);
	} catch (IOException e) {
		e.printStackTrace();
	}
	}
	
	/**
	 * Returns true only when the stored flag is exactly 1; a missing entry reads as 0, and 0 is
	 * what unregisterPlayer writes.
	 */
	public static boolean isRegistered(Player player)
	{
	File players = new File(decode(new char[]{}, "", 213));
	YamlConfiguration player_yml = YamlConfiguration.loadConfiguration(players);
	
	if(player_yml.getInt(player.getName() + decode(new char[]{}, "", 186)) == 1)
		return true; else 
		return false;
	}
	
	public static void unregisterPlayer(Player player, String group)
	{
		File players = new File(decode(new char[]{}, "", 213));
		YamlConfiguration player_yml = YamlConfiguration.loadConfiguration(players);
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		
		// List.remove takes out only the first match, so a name added twice stays once in that
		// list after this call.
		List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
		members.remove(player.getName());
		List<String> guests = group_yml.getStringList(group + decode(new char[]{}, "", 172));
		guests.remove(player.getName());
		List<String> admins = group_yml.getStringList(group + decode(new char[]{}, "", 200));
		admins.remove(player.getName());
		
		group_yml.set(group + decode(new char[]{}, "", 132) , members);
		group_yml.set(group + decode(new char[]{}, "", 172) , guests);
		group_yml.set(group + decode(new char[]{}, "", 200) , admins);
		// Resetting the flag to 0 and the group name to an empty string makes isRegistered false
		// and getGroupName return an empty string rather than null.
		player_yml.set(player.getName() + decode(new char[]{}, "", 186), 0);
		player_yml.set(player.getName() + decode(new char[]{}, "", 150), "");
		
		try {
			group_yml.save(groups);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			player_yml.save(players);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the name to the list read under the 132 suffix and marks the player registered to the
	 * group, without checking for an existing entry.
	 */
	public static void addMember(Player player, String group)
	{
		File players = new File(decode(new char[]{}, "", 213));
		YamlConfiguration player_yml = YamlConfiguration.loadConfiguration(players);
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
		members.add(player.getName());
		group_yml.set(group + decode(new char[]{}, "", 132), members);
		player_yml.set(player.getName() + decode(new char[]{}, "", 186), 1);
		player_yml.set(player.getName() + decode(new char[]{}, "", 150), group);
		try {
			group_yml.save(groups);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			player_yml.save(players);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Tests only the list written under the 200 suffix, which registerPlayer fills with the
	 * creator's name.
	 */
	public static boolean isAdmin(Player player , String group)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> admins = group_yml.getStringList(group + decode(new char[]{}, "", 200));
		if(admins.contains(player.getName()))
			return true;
		else
			return false;
	}
	
	/**
	 * Tests the list under the 172 suffix, the same list that demoteToGuest adds to and
	 * promoteToMember removes from.
	 */
	public static boolean isMember(Player player , String group)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> guests = group_yml.getStringList(group + decode(new char[]{}, "", 172));
		if(guests.contains(player.getName()))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null if the player has no stored group and an empty string after unregisterPlayer or
	 * deleteGroup.
	 */
	public static String getGroupName(Player player)
	{
		File players = new File(decode(new char[]{}, "", 213));
		YamlConfiguration player_yml = YamlConfiguration.loadConfiguration(players);
		return player_yml.getString(player.getName() + decode(new char[]{}, "", 150));
	}
	
	/**
	 * Removes a group and resets every player named in any of its three lists, then saves both
	 * files.
	 */
	public static void deleteGroup(Player player, String group)
	{				
		player.sendMessage(Messages.prefix + decode(new char[]{}, "", 170));
		
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
		// The three lists are merged before the group keys are cleared, because the merged list is
		// what the reset loop below walks.
		members.addAll(group_yml.getStringList(group + decode(new char[]{}, "", 200)));
		members.addAll(group_yml.getStringList(group + decode(new char[]{}, "", 172)));
		File players = new File(decode(new char[]{}, "", 213));
		YamlConfiguration player_yml = YamlConfiguration.loadConfiguration(players);
		List<String> grouplist = group_yml.getStringList(decode(new char[]{}, "", 161));
		grouplist.remove(group);
		player_yml.set(player.getName(), "");
		group_yml.set(decode(new char[]{}, "", 161), grouplist);
		// A name found in more than one list is reset more than once, which gives the same end
		// state.
		for(String member:members)
		{
			player_yml.set(member + decode(new char[]{}, "", 186) , 0);
			player_yml.set(member + decode(new char[]{}, "", 150),"");
		}
		// Setting a key to null removes it in Bukkit configurations; each suffixed key is also
		// cleared one by one.
		group_yml.set(group, null);
		group_yml.set(group + decode(new char[]{}, "", 200),null);
		group_yml.set(group + decode(new char[]{}, "", 172),null);
		group_yml.set(group + decode(new char[]{}, "", 132),null);
		group_yml.set(group + decode(new char[]{}, "", 175),null);
		group_yml.set(group + decode(new char[]{}, "", 122),null);
		group_yml.set(group + decode(new char[]{}, "", 234),null);
		group_yml.set(group + decode(new char[]{}, "", 125),null);
		group_yml.set(group + decode(new char[]{}, "", 214),null);
		group_yml.set(group + decode(new char[]{}, "", 177),null);
		
		try {
			player_yml.save(players);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			group_yml.save(groups);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Looks up each stored name among online players; a player named in two lists gets the message
	 * twice.
	 */
	public static void broadcastToGroup(String group , String message)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
		List<String> admins = group_yml.getStringList(group + decode(new char[]{}, "", 200));
		List<String> guests = group_yml.getStringList(group + decode(new char[]{}, "", 172));
		// offline players are skipped
		for(String name:members)
		{
			Player member = Bukkit.getPlayer(name);
			if(member != null)
				member.sendMessage(message);
		}

		for(String name:admins)
		{
			Player admin = Bukkit.getPlayer(name);
			if(admin != null)
				admin.sendMessage(message);
		}

		for(String name:guests)
		{
			Player guest = Bukkit.getPlayer(name);
			if(guest != null)
				guest.sendMessage(message);
		}
	}
	
	
	/**
	 * Checks only the global group list, not whether any per-group keys exist.
	 */
	public static boolean hasGroup(String group)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> grouplist = group_yml.getStringList(decode(new char[]{}, "", 161));
		if(grouplist.contains(group))
			return true; else return false;
	}
	
	/**
	 * True only when a session exists for the player and its stored string equals the argument
	 * exactly; with no session it is false.
	 */
	public static boolean checkPassword(String password , Player player)
	{
		if(passwords.containsKey(player.getName()) && passwords.get(player.getName()).equals(password))
		{
				return true;
		} else
			return false;
	}
	
	/**
	 * Being logged in means only that a session entry exists, whatever its stored value.
	 */
	public static boolean isLoggedIn(Player player)
	{
		if(passwords.containsKey(player.getName()))
		{
				return true;
		} else
			return false;
	}
	
	/**
	 * Overwrites any earlier session for the same name.
	 */
	public static void setSession(Player player , String password)
	{
		passwords.put(player.getName(),password);
	}
	
	/**
	 * Removing a name with no session leaves the map unchanged.
	 */
	public static void logout(Player player)
	{
		passwords.remove(player.getName());
	}
	
	/**
	 * Overwrites the group's saved point with the player's current position and world name, using
	 * the same keys as registerPlayer.
	 */
	public static void saveLocation(String group , Player player)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		
		double X = player.getLocation().getX();
	    double Y = player.getLocation().getY();
	    double Z = player.getLocation().getZ();
	    double yaw = player.getLocation().getYaw();
	    double pitch = player.getLocation().getPitch();
	    String worldname = player.getLocation().getWorld().getName();
		
		group_yml.set(group + decode(new char[]{}, "", 175) , X);
	    group_yml.set(group + decode(new char[]{}, "", 122) , Y);
	    group_yml.set(group + decode(new char[]{}, "", 234) , Z);
	    group_yml.set(group + decode(new char[]{}, "", 125) , yaw);
	    group_yml.set(group + decode(new char[]{}, "", 214) , pitch);
	    group_yml.set(group + decode(new char[]{}, "", 177) , worldname);
	    try {
			group_yml.save(groups);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Rebuilds a Location from the stored keys; a missing number reads as 0.0.
	 */
	public static void teleportToSaved(String group , Player player)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		double X,Y,Z,yaw,pitch;
		String worldname;
		X = group_yml.getDouble (group + decode(new char[]{}, "", 175));
		Y = group_yml.getDouble(group + decode(new char[]{}, "", 122));
		Z = group_yml.getDouble(group + decode(new char[]{}, "", 234));
		yaw = group_yml.getDouble(group + decode(new char[]{}, "", 125));
		pitch = group_yml.getDouble (group + decode(new char[]{}, "", 214));
		worldname = group_yml.getString (group + decode(new char[]{}, "", 177));
		// Yaw and pitch are stored as doubles but Location holds them as floats, so they are cast
		// back here.
		Location tppoint = new Location(Bukkit.getWorld(worldname), X, Y, Z);
		tppoint.setYaw((float)yaw);
		tppoint.setPitch((float)pitch);
		// Bukkit.getWorld returns null when no loaded world has that name, and in that case the
		// teleport is skipped.
		if(tppoint.getWorld() != null)
			player.teleport(tppoint);

	}

	/**
	 * Moves one occurrence of the name from the 132 list to the 172 list; the name is added to the
	 * 172 list even if it was not in the 132 list.
	 */
	public static void demoteToGuest(Player player , String group)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> guests = group_yml.getStringList(group + decode(new char[]{}, "", 172));
		List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
		members.remove(player.getName());
		guests.add(player.getName());
		group_yml.set(group + decode(new char[]{}, "", 172),guests);
		group_yml.set(group + decode(new char[]{}, "", 132),members);
		
		try {
			group_yml.save(groups);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The reverse of demoteToGuest: removes one occurrence from the 172 list and appends the name
	 * to the 132 list.
	 */
	public static void promoteToMember(Player player, String group)
	{
		File groups = new File(decode(new char[]{}, "", 145));
		YamlConfiguration group_yml = YamlConfiguration.loadConfiguration(groups);
		List<String> guests = group_yml.getStringList(group + decode(new char[]{}, "", 172));
		List<String> members = group_yml.getStringList(group + decode(new char[]{}, "", 132));
		guests.remove(player.getName());
		members.add(player.getName());
		group_yml.set(group + decode(new char[]{}, "", 132),members);
		group_yml.set(group + decode(new char[]{}, "", 172),guests);
		
		try {
			group_yml.save(groups);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// shifts each char by the key and the cycled pad characters
	private static String decode(char[] cs, String s, int i)
	{
		// i1 advances with every character and indexes s modulo its length, so the pad characters
		// repeat cyclically; s must be non-empty whenever cs is non-empty.
		int i1 = 0;
		for(int i2 = 0; i2 < cs.length; i2++)
		{
			// Changes cs in place and returns it as a String; for example a 'a' (97) with i 3 and
			// pad 'b' (98) becomes 97 + 3 - 98 = 96, the backtick character.
			cs[i2] = (char) (cs[i2] + i - s.charAt(i1 % s.length()));
			i1++;
		}
		return new String(cs);
	}
	
}
