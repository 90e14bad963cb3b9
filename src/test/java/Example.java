// Example: plays the part of the plug-in's other code on the stand-in server, calling each job of PlayerDataStore once and printing its answer.
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Example {
	public static void main(String[] args)
	{
		// Bukkit keys worlds and players by name, so the world and both players are put on it
		// before the store is used, which lets lookups by name through Bukkit.getWorld or
		// Bukkit.getPlayer find them; a second player named Alice would replace the first.
		World world = new World("world");
		Bukkit.addWorld(world);
		Player alice = new Player("Alice", new Location(world, 10, 64, -20));
		Player bob = new Player("Bob", new Location(world, -5, 70, 3));
		Bukkit.addPlayer(alice);
		Bukkit.addPlayer(bob);

		// The calls below run in one fixed sequence, so each later call acts on the group builders
		// that the earlier calls set up.
		PlayerDataStore.registerPlayer(alice, "builders");
		System.out.println("registerPlayer: Alice created the group builders");
		System.out.println("isRegistered(Alice): " + PlayerDataStore.isRegistered(alice));
		System.out.println("getGroupName(Alice): " + PlayerDataStore.getGroupName(alice));
		PlayerDataStore.addMember(bob, "builders");
		System.out.println("addMember: Bob joined builders");
		System.out.println("isAdmin(Alice, builders): " + PlayerDataStore.isAdmin(alice, "builders"));
		System.out.println("isMember(Bob, builders): " + PlayerDataStore.isMember(bob, "builders"));
		System.out.println("hasGroup(builders): " + PlayerDataStore.hasGroup("builders"));
		PlayerDataStore.promoteToMember(bob, "builders");
		System.out.println("promoteToMember: Bob");
		PlayerDataStore.demoteToGuest(bob, "builders");
		System.out.println("demoteToGuest: Bob");
		PlayerDataStore.saveLocation("builders", alice);
		System.out.println("saveLocation: where Alice stands");
		PlayerDataStore.teleportToSaved("builders", bob);
		// Player.teleport replaces the stored Location, so this prints 10.0, 64.0, -20.0 when
		// Alice's saved place was applied and Bob's own -5.0, 70.0, 3.0 otherwise; the null check
		// keeps a Location without a world from throwing.
		Location at = bob.getLocation();
		System.out.println("teleportToSaved: Bob stands at " + at.getX() + ", " + at.getY() + ", " + at.getZ()
				+ " in world " + (at.getWorld() == null ? null : at.getWorld().getName()));
		PlayerDataStore.broadcastToGroup("builders", "Meet at home");
		// getMessages returns each player's own list of every message sent to him so far.
		System.out.println("broadcastToGroup: Alice was told " + alice.getMessages() + ", Bob was told " + bob.getMessages());
		PlayerDataStore.setSession(alice, "secret");
		System.out.println("setSession(Alice, secret)");
		System.out.println("checkPassword(secret): " + PlayerDataStore.checkPassword("secret", alice));
		System.out.println("checkPassword(wrong): " + PlayerDataStore.checkPassword("wrong", alice));
		System.out.println("isLoggedIn(Alice): " + PlayerDataStore.isLoggedIn(alice));
		PlayerDataStore.logout(alice);
		System.out.println("logout, isLoggedIn(Alice): " + PlayerDataStore.isLoggedIn(alice));
		PlayerDataStore.unregisterPlayer(bob, "builders");
		System.out.println("unregisterPlayer: Bob left builders");
		PlayerDataStore.deleteGroup(alice, "builders");
		// Alice's list also holds the earlier broadcast, so only the newest entry at size minus
		// one is read; an empty list would throw IndexOutOfBoundsException.
		List<String> told = alice.getMessages();
		System.out.println("deleteGroup: Alice was told \"" + told.get(told.size() - 1) + "\"");
	}
}
