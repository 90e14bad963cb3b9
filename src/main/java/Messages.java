// The plug-in's chat texts: the prefix put before what the store tells a player.
public class Messages {
	public static String prefix = "[Group] ";
}
