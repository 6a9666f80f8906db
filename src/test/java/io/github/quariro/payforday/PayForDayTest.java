/*
 * Runs the plug-in end to end inside StandInServer and checks what each listener sees. Every test
 * wipes and refills the data folder, boots a server over target/classes with or without an
 * economy, and joins three players. It then types player or console lines and compares the printed
 * lines, each tagged with who received it. The helpers paid and total build the expected chat
 * text, and the 50 that total prints matches the threshold in CONFIG.
 */
package io.github.quariro.payforday;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import standin.StandInServer;

public class PayForDayTest {
	private static final File DATA = new File("target/PayForDay");
	/**
	 * The text ends after world_specific so that each test appends true or false. Its only 1 is
	 * the delay, which lets the line at 81 turn it into a delay of 0.
	 */
	private static final String CONFIG = "threshold: 50\nenabled_in_worlds: [world, nether]\ndelay: 1\nworld_specific: ";
	private static final String ENTER_AMOUNT = "§cAmount must be a whole number above 0";

	/** Starts the plug-in on a fresh data folder holding the files given (name, text, ...); Ann and Bob join world, Cat nether. */
	private static StandInServer start(boolean economy, String... files) throws Exception {
		// listFiles gives null while the folder does not exist yet, as on a first run. Only
		// top-level files are deleted.
		File[] old = DATA.listFiles();
		if (old != null)
			for (File file : old)
				file.delete();
		DATA.mkdirs();
		// The arguments are read as name and text pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < files.length; i += 2)
			Files.write(new File(DATA, files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
		StandInServer server = new StandInServer(new File("target/classes"), economy, "world", "nether", "end");
		for (String player : asList("ann world", "bob world", "cat nether"))
			server.type("join " + player + " 100");
		return server;
	}

	private static String paid(String player, int amount) {
		return "§4[PayForDay]: §e" + player + " has just paid §e$" + amount + " §eto make it day.";
	}

	private static String total(int amount) {
		return "§eTotal amount paid: §e$" + amount + "/50.";
	}

	@Test
	public void startWritesConfigAndLangAndTakesTheCommand() throws Exception {
		StandInServer server = start(true);
		// The plug-in class is loaded by its own class loader, so the test reaches its methods by
		// reflection instead of a cast.
		YamlConfiguration lang = (YamlConfiguration) server.plugin.getClass().getMethod("getLang").invoke(server.plugin);
		for (Lang item : Lang.values())
			assertEquals(item.getDefault(), lang.getString(item.getPath()));
		assertEquals(new File(DATA, "lang.yml"), server.plugin.getClass().getMethod("getLangFile").invoke(server.plugin));
		assertTrue(new File(DATA, "config.yml").exists());
		assertEquals(asList("[ann] §fUsage: /payforday <amount>"), server.type("ann /payforday"));
	}

	@Test
	public void withoutEconomyThePluginDisablesItself() throws Exception {
		StandInServer server = start(false);
		assertFalse(server.plugin.isEnabled());
		// The plug-in has disabled itself, so the server refuses the command before the plug-in
		// sees it.
		assertEquals(asList("Cannot execute command 'payforday'"), server.type("ann /payforday 10"));
	}

	@Test
	public void worldPotsAreSeparateAndTheLastPaymentPaysTheRest() throws Exception {
		StandInServer server = start(true, "config.yml", CONFIG + "true");
		List<String> out = server.type("ann /payforday 30");
		assertTrue(out.containsAll(asList("[bob] " + paid("ann", 30), "[bob] " + total(30))));
		assertFalse(out.toString().contains("[cat]"));
		assertTrue(server.type("cat /payforday 20").contains("[cat] " + total(20)));
		out = server.type("bob /payforday 40");
		// Bob offers 40, but the pot needs only 20 more, so his balance goes from 100 to 80.
		assertTrue(out.containsAll(asList("[ann] " + total(50), "[economy] bob now has 80.0", "[world] time set to 0")));
		server.type("join dan world 100");
		// Dan's total starts again at 5, which shows that the full pot was emptied.
		assertTrue(server.type("dan /payforday 5").contains("[dan] " + total(5)));
		server.type("join eve end 100");
		// The end world is not in enabled_in_worlds.
		assertEquals(asList("[eve] §cYou don't have permission for that!"), server.type("eve /payforday 50"));
	}

	@Test
	public void serverPotTellsEveryoneAndTurnsEveryEnabledWorldToDay() throws Exception {
		StandInServer server = start(true, "config.yml", CONFIG.replace("1", "0") + "false");
		// With a shared pot, Cat in nether sees Ann's payment. A delay of 0 lets Ann pay again at
		// once: 30 plus 10 makes 40, so Cat is charged only 10 and ends with 90.
		assertTrue(server.type("ann /payforday 30").containsAll(asList("[cat] " + paid("ann", 30), "[console] " + total(30))));
		server.type("ann /payforday 10");
		List<String> out = server.type("cat /payforday 30");
		assertTrue(out.containsAll(asList("[bob] " + total(50), "[economy] cat now has 90.0", "[world] time set to 0", "[nether] time set to 0")));
	}

	@Test
	public void refusalsTakeNoMoney() throws Exception {
		StandInServer server = start(true);
		// A line starting with a slash is sent by the console.
		assertEquals(asList("[console] §cOnly players can use this command!"), server.type("/payforday 10"));
		assertEquals(asList("[ann] " + ENTER_AMOUNT), server.type("ann /payforday abc"));
		assertEquals(asList("[ann] " + ENTER_AMOUNT), server.type("ann /payforday 0"));
		// The amount is one more than Ann's balance of 100.
		assertEquals(asList("[ann] §cYou don't have enough money for that!"), server.type("ann /payforday 101"));
	}

	@Test
	public void cooldownAndItsBypassAndFreePayments() throws Exception {
		StandInServer server = start(true, "config.yml", CONFIG + "true");
		server.type("join eve world 100 payforday.cooldownbypass");
		server.type("join fay world 0 payforday.free");
		server.type("ann /payforday 5");
		assertEquals(asList("[ann] §cYou must wait before using that command again!"), server.type("ann /payforday 5"));
		Thread.sleep(1100);
		// Of Ann's three payments of 5, the second fell inside the cooldown, so she pays 10 in
		// total and ends with 90.
		assertTrue(server.type("ann /payforday 5").contains("[economy] ann now has 90.0"));
		server.type("eve /payforday 5");
		assertTrue(server.type("eve /payforday 5").contains("[economy] eve now has 90.0"));
		List<String> out = server.type("fay /payforday 5");
		// Ann paid 10, Eve 10 and Fay 5, which makes 25. Fay's payment prints no economy line.
		assertTrue(out.contains("[fay] " + total(25)));
		assertFalse(out.toString().contains("[economy]"));
	}

	@Test
	public void reloadAppliesTheConfigAndEmptiesThePots() throws Exception {
		StandInServer server = start(true, "config.yml", CONFIG + "false");
		server.type("join rex world 100 payforday.reload");
		server.type("ann /payforday 30");
		Files.write(new File(DATA, "config.yml").toPath(), "threshold: 20\nworld_specific: false\nenabled_in_worlds: [end]\n".getBytes());
		assertEquals(asList("[bob] §cYou don't have permission for that!"), server.type("bob /payforday reload"));
		assertEquals(asList("[rex] §aConfig Reloaded!"), server.type("rex /payforday reload"));
		// The total starts from 0, not from Ann's 30, and shows the new threshold of 20.
		assertTrue(server.type("bob /payforday 10").contains("[bob] §eTotal amount paid: §e$10/20."));
		List<String> out = server.type("cat /payforday 10");
		// Bob's 10 and Cat's 10 reach the new threshold of 20. Only end is listed after the
		// reload.
		assertTrue(out.contains("[end] time set to 0"));
		assertFalse(out.contains("[world] time set to 0"));
	}

	@Test
	public void langFileIsReadAndCompleted() throws Exception {
		StandInServer server = start(true, "lang.yml", "title-name: '&2&lDay:'\n");
		assertTrue(server.type("ann /payforday 5").contains("[bob] §2§lDay: §eann has just paid §e$5 §eto make it day."));
		// Missing keys are written back with their defaults, still in & form.
		assertEquals("&eto make it day.", YamlConfiguration.loadConfiguration(new File(DATA, "lang.yml")).getString("player-paid2"));
	}
}
