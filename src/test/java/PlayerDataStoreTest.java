// Tests of PlayerDataStore's jobs, called as the plug-in's other code calls them.
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlayerDataStoreTest {
	/**
	 * JUnit makes a new test instance for each test by default, so each test starts with a Carol
	 * whose message list is empty, which lets the prefix test read message 0.
	 */
	private final Player player = new Player("Carol", new Location(new World("world"), 1, 2, 3));

	@Test
	void sessionAnswersItsPasswordUntilLogout()
	{
		// Dave has no location and never got a session, so both checks must be false before any
		// session exists.
		Player stranger = new Player("Dave", null);
		assertFalse(PlayerDataStore.isLoggedIn(stranger));
		assertFalse(PlayerDataStore.checkPassword("secret", stranger));

		PlayerDataStore.setSession(player, "secret");
		assertTrue(PlayerDataStore.checkPassword("secret", player));
		assertFalse(PlayerDataStore.checkPassword("other", player));
		assertTrue(PlayerDataStore.isLoggedIn(player));
		PlayerDataStore.logout(player);
		assertFalse(PlayerDataStore.isLoggedIn(player));
	}

	@Test
	void deleteGroupTellsThePlayerWithThePrefix()
	{
		// The group builders was never created here, yet the player must still get a message that
		// starts with Messages.prefix.
		PlayerDataStore.deleteGroup(player, "builders");
		assertTrue(player.getMessages().get(0).startsWith(Messages.prefix));
	}

	@Test
	void neverStoredPlayerAndGroupAreUnknown()
	{
		// These hold only while no test has registered Carol or created the group nobody.
		assertFalse(PlayerDataStore.isRegistered(player));
		assertNull(PlayerDataStore.getGroupName(player));
		assertFalse(PlayerDataStore.hasGroup("nobody"));
		assertFalse(PlayerDataStore.isAdmin(player, "nobody"));
		assertFalse(PlayerDataStore.isMember(player, "nobody"));
	}
}
