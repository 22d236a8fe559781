/*
 * Runs the plugin end to end through the stub server's Bukkit.main, feeding console lines on stdin
 * and capturing stdout as UTF-8 text. Each test then checks the printed replies and the config.yml
 * left in plugins/OnlineTime. That file is deleted before and after every test, so no saved state
 * leaks between tests. Tests seed it with write before run and read it back with config once run
 * has returned.
 */
package Main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;

public class OnlineTimeTest {

	static final Path CONFIG = Paths.get("plugins/OnlineTime/config.yml");

	@Before
	@After
	public void deleteConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	static String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(new ByteArrayInputStream(lines.getBytes(UTF_8)));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(null);
		System.setOut(console);
		return out.toString("UTF-8");
	}

	static String config() throws IOException {
		return new String(Files.readAllBytes(CONFIG), UTF_8);
	}

	static void write(String yaml) throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, yaml.getBytes(UTF_8));
	}

	@Test
	public void enable() throws Exception {
		assertTrue(run("").matches(".*Enable.*Disable.*"));
		assertTrue(config().endsWith("info.4: jp -> Japanese (日本語)\nOnline.language: en\n"));
		write("Online.language: de\n");
		run("");
		assertTrue(config().matches("(?s)Online.language: de\ninfo.1: .*info.4: .*\n"));
	}

	@Test
	public void counting() throws Exception {
		write("Steve.minuten: 59\nAlex.stunden: 23\nAlex.minuten: 59\nNotch.minuten: 5\n");
		// The 1199 ticks leave Steve at 59 minutes. The expected output shows that the 1200th tick
		// adds one minute, which rolls Steve to 1 hour and Alex from 23:59 to 1 day. Notch never
		// joins, so Notch keeps 5.
		String out = run("join Steve\njoin Alex\ntick 1199\nSteve /online\ntick 1\nSteve /online\nAlex /online\n");
		assertTrue(out.matches("(?s).*§659 §bminutes.*§61 §bhours §60 §bminutes.*§61 §bdays §60 §bhours §60 .*"));
		assertTrue(config().contains("Notch.minuten: 5\n"));
	}

	@Test
	public void online() throws Exception {
		// For an unsupported code such as fr, the expected reply is the no-language message
		// instead of a time.
		String[][] answers = {{"de", "§60 §bTage §60 §bStunden §60 §bMinuten"}, {"en", "§60 §bdays §60 §bhours §60 §bminutes"},
				{"jp", "§60 §b日 §60 §b時間 §60 §b分"}, {"fr", "§cNo language select"}};
		for (String[] answer : answers) {
			write("Online.language: " + answer[0] + "\n");
			assertTrue(run("Steve /online\n").contains(answer[1]));
		}
	}
}
