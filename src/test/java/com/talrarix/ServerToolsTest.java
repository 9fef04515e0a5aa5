package com.talrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talrarix.dataLoad.DbConnector;
import com.talrarix.dataLoad.ExcelImport;
import com.talrarix.deploy.DeployTools;
import com.talrarix.deploy.sftp.SFTPTest;
import com.talrarix.generateConfigJson.CacheConfigGen;
import com.talrarix.redisBootup.BootUp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data tools that talk to servers, run against those that .ci/run starts on 127.0.0.1
 * (MariaDB with zhmj1 and zhmjlogin, sshd with the deploy user, the Tomcat stand-in under
 * /data/beta), and redis-server.
 */
public class ServerToolsTest {
	/**
	 * The same JSON array of database entries the tools read, so the tests connect with exactly
	 * their settings; each entry used needs dbName, jdbcUrl, username and password.
	 */
	static final String CONFIG = "src/main/resources/com/talrarix/dataLoad/DBConfig.json";
	/**
	 * Install folder the deploy tests inspect: the webapp classes under
	 * webapps/zhmjServer/WEB-INF/classes and the log at logs/catalina.out.
	 */
	static final String TOMCAT = "/data/beta/apache-tomcat-6.0.37";

	/**
	 * A new temporary folder for each test, deleted by JUnit afterwards, so workbooks and config
	 * files written here never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A plain JDBC connection with the shipped settings of db. */
	static Connection connect(String db) throws Exception {
		// Reads the whole file as UTF-8 and parses it as a JSON array; a missing or malformed file
		// fails the test with that exception rather than with the AssertionError below.
		JSONArray conf = new JSONArray(new String(Files.readAllBytes(new File(CONFIG).toPath()), StandardCharsets.UTF_8));
		// Linear scan where the first entry whose dbName matches wins, so a later duplicate dbName
		// in the file is never used.
		for (int i = 0; i < conf.length(); i++) {
			JSONObject c = conf.getJSONObject(i);
			if (c.getString("dbName").equals(db)) {
				return DriverManager.getConnection(c.getString("jdbcUrl"), c.getString("username"), c.getString("password"));
			}
		}
		// Reached only when no entry matches, failing the calling test with a message that names
		// both the database and the file.
		throw new AssertionError("no " + db + " in " + CONFIG);
	}

	/**
	 * Runs the statements in order on one connection and then closes it; the first statement that
	 * fails throws and skips the rest, while earlier ones stay committed under JDBC's default
	 * auto-commit.
	 */
	static void sql(String db, String... statements) throws Exception {
		try (Connection c = connect(db); Statement s = c.createStatement()) {
			for (String q : statements) s.execute(q);
		}
	}

	/**
	 * Dumps every row of a zhmj1 table as comma-joined values ordered by the first column, so
	 * assertions compare a stable list such as "1,关羽,null"; getString gives null for SQL NULL, and
	 * append writes that as the text null.
	 */
	static List<String> rows(String table) throws Exception {
		List<String> out = new ArrayList<>();
		try (Connection c = connect("zhmj1"); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM " + table + " ORDER BY 1")) {
			while (rs.next()) {
				StringBuilder b = new StringBuilder();
				// JDBC columns are 1-based, and the separator goes before every column except the
				// first, so three columns give "a,b,c".
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) b.append(i > 1 ? "," : "").append(rs.getString(i));
				out.add(b.toString());
			}
		}
		return out;
	}

	/**
	 * Adds a sheet named after the target table, with one spreadsheet row per array; Strings
	 * become text cells and every other value is cast to Number and stored as a double, so 1
	 * becomes the numeric cell 1.0, and an empty array still creates its row with no cells.
	 */
	static void sheet(HSSFWorkbook book, String name, Object[]... rows) {
		Sheet s = book.createSheet(name);
		for (int i = 0; i < rows.length; i++) {
			Row r = s.createRow(i);
			for (int j = 0; j < rows[i].length; j++) {
				if (rows[i][j] instanceof String) r.createCell(j).setCellValue((String) rows[i][j]);
				else r.createCell(j).setCellValue(((Number) rows[i][j]).doubleValue());
			}
		}
	}

	/**
	 * Resets both import targets to a known state, T_IMPORT_HERO holding (9,'old','x') and
	 * T_IMPORT_ITEM holding (8,1), so a test can tell a replaced table from one left untouched.
	 */
	static void importTables() throws Exception {
		sql("zhmj1", "DROP TABLE IF EXISTS T_IMPORT_HERO", "DROP TABLE IF EXISTS T_IMPORT_ITEM",
				"CREATE TABLE T_IMPORT_HERO (ID INT PRIMARY KEY, NAME VARCHAR(20), NOTE VARCHAR(20))",
				"CREATE TABLE T_IMPORT_ITEM (ID INT PRIMARY KEY, CNT INT)",
				"INSERT INTO T_IMPORT_HERO VALUES (9, 'old', 'x')", "INSERT INTO T_IMPORT_ITEM VALUES (8, 1)");
	}

	/** Runs main with the given standard input and returns what it printed. */
	static String run(String input, ThrowingMain main) throws Exception {
		// Keeps the real streams so the finally block can restore them even when main throws;
		// otherwise later tests would read the exhausted input and print into this buffer.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			// Autoflush is on and the charset is fixed, so everything main printed is in the
			// buffer and decodes correctly once main returns.
			System.setOut(new PrintStream(buf, true, "UTF-8"));
			main.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}

	/**
	 * Lets run take lambdas that wrap tool mains declaring checked exceptions, which Runnable
	 * cannot do.
	 */
	interface ThrowingMain {
		void run() throws Exception;
	}

	/**
	 * One workbook with two sheets feeds two tables; after a single import each table holds only
	 * its own sheet's rows, and fixture rows 9 and 8 are gone.
	 */
	@Test
	public void excelImportReplacesEachSheetsTable() throws Exception {
		importTables();
		File xls = tmp.newFile("import.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
			sheet(book, "T_IMPORT_HERO", new Object[] { "ID", "NAME", "NOTE", "" },
					new Object[] { 1, "关羽", "null", "dropped" }, new Object[] { 2, "张飞", "" });
			sheet(book, "T_IMPORT_ITEM", new Object[] { "ID", "CNT" }, new Object[] { 5, 7 });
			book.write(out);
		}
		ExcelImport.main(new String[] { xls.getPath() });
		// The empty NOTE cell of row 2 reads back as null rather than an empty field, so it is
		// stored as SQL NULL; the cell under the blank fourth header adds nothing to the
		// three-column table.
		assertEquals(List.of("1,关羽,null", "2,张飞,null"), rows("T_IMPORT_HERO"));
		assertEquals(List.of("5,7"), rows("T_IMPORT_ITEM"));
	}

	/**
	 * The second sheet names a table that does not exist. The first sheet's replacement must then
	 * be undone as well, leaving fixture row 9, and main is expected to return without throwing.
	 */
	@Test
	public void excelImportRollsBackEverySheetWhenOneFails() throws Exception {
		importTables();
		File xls = tmp.newFile("broken.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
			sheet(book, "T_IMPORT_HERO", new Object[] { "ID", "NAME" }, new Object[] { 1, "关羽" });
			sheet(book, "T_IMPORT_NO_SUCH_TABLE", new Object[] { "ID" }, new Object[] { 1 });
			book.write(out);
		}
		ExcelImport.main(new String[] { xls.getPath() });
		assertEquals(List.of("9,old,x"), rows("T_IMPORT_HERO"));
	}

	@Test
	public void excelImportSkipsAnEmptyRow() throws Exception {
		importTables();
		File xls = tmp.newFile("gap.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
			sheet(book, "T_IMPORT_HERO", new Object[] { "ID", "NAME" }, new Object[] { 1, "关羽" }, new Object[] {}, new Object[] { 3, "张飞" });
			// The row written empty at index 2 is removed, so getRow(2) is null and the sheet has
			// a real gap between rows 1 and 3, not merely a row without cells.
			book.getSheetAt(0).removeRow(book.getSheetAt(0).getRow(2));
			book.write(out);
		}
		ExcelImport.main(new String[] { xls.getPath() });
		assertEquals(List.of("1,关羽,null", "3,张飞,null"), rows("T_IMPORT_HERO"));
	}

	@Test
	public void excelImportRollsBackWhenARowIsRefused() throws Exception {
		importTables();
		File xls = tmp.newFile("twice.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
			// Both rows carry ID 1, so the second insert violates the primary key and the whole
			// sheet must roll back to the fixture row.
			sheet(book, "T_IMPORT_HERO", new Object[] { "ID", "NAME" }, new Object[] { 1, "关羽" }, new Object[] { 1, "张飞" });
			book.write(out);
		}
		ExcelImport.main(new String[] { xls.getPath() });
		assertEquals(List.of("9,old,x"), rows("T_IMPORT_HERO"));
	}

	@Test
	public void excelImportWritesAWholeNumberWithoutDecimals() throws Exception {
		importTables();
		File xls = tmp.newFile("number.xls");
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
			// 1001 is written as the numeric cell 1001.0, and the VARCHAR NAME column must receive
			// 1001, not 1001.0.
			sheet(book, "T_IMPORT_HERO", new Object[] { "ID", "NAME" }, new Object[] { 1, 1001 });
			book.write(out);
		}
		ExcelImport.main(new String[] { xls.getPath() });
		assertEquals(List.of("1,1001,null"), rows("T_IMPORT_HERO"));
	}

	/**
	 * DbConnector keeps static state: makeConnection loads the database list, getConnection is
	 * expected to return the same connection for a repeated (session, database) pair, and
	 * closeConnection closes a session's connections so that the next request opens a new one. The
	 * test closes both sessions it opens.
	 */
	@Test
	public void dbConnectorKeepsOneConnectionPerSessionAndDatabase() throws Exception {
		DbConnector.makeConnection(new JSONArray(new String(Files.readAllBytes(new File(CONFIG).toPath()), StandardCharsets.UTF_8)));
		// Expected list and order: the two configured databases, then information_schema.
		assertEquals(List.of("zhmj1", "zhmjlogin", "information_schema"), List.of(DbConnector.getDbs()));
		Connection c = DbConnector.getConnection("rules", "zhmjlogin");
		// getCatalog shows that the connection points at zhmjlogin, not merely that some
		// connection came back.
		assertEquals("zhmjlogin", c.getCatalog());
		assertSame(c, DbConnector.getConnection("rules", "zhmjlogin"));
		assertNotSame(c, DbConnector.getConnection("other", "zhmjlogin"));
		DbConnector.closeConnection("rules");
		assertTrue(c.isClosed());
		assertFalse(DbConnector.getConnection("rules", "zhmjlogin").isClosed());
		// An unknown database name must raise IllegalStateException instead of returning null or a
		// connection to another database.
		assertThrows(IllegalStateException.class, () -> DbConnector.getConnection("rules", "no_such_db"));
		DbConnector.closeConnection("rules");
		DbConnector.closeConnection("other");
	}

	@Test
	public void cacheConfigGenPrintsEachTablesPrimaryKeyPerDatabase() throws Exception {
		// The fixtures cover a one-column key, a two-column key, a table with no key, and names
		// that sort first (AA_) and last (ZZ_) in each database, so the output is checked at both
		// ends of the table list and across databases.
		sql("zhmj1", "DROP TABLE IF EXISTS T_PK_ONE", "DROP TABLE IF EXISTS T_PK_NONE", "DROP TABLE IF EXISTS ZZ_PK_PAIR",
				"CREATE TABLE T_PK_ONE (ID INT PRIMARY KEY, V INT)", "CREATE TABLE T_PK_NONE (V INT)",
				"CREATE TABLE ZZ_PK_PAIR (A INT, B INT, V INT, PRIMARY KEY (A, B))");
		sql("zhmjlogin", "DROP TABLE IF EXISTS AA_PK_LOGIN", "DROP TABLE IF EXISTS ZZ_PK_LAST",
				"CREATE TABLE AA_PK_LOGIN (ACCOUNT_ID INT PRIMARY KEY)",
				"CREATE TABLE ZZ_PK_LAST (SERVER_ID INT, ROLE_ID INT, PRIMARY KEY (SERVER_ID, ROLE_ID))");
		// CacheConfigGen reads no input; anything it prints before the first '{' is skipped, and
		// the rest is parsed as one JSON object keyed by database.
		String out = run("", () -> CacheConfigGen.main(new String[0]));
		JSONObject json = new JSONObject(out.substring(out.indexOf('{')).trim());
		JSONObject zhmj1 = tables(json.getJSONArray("zhmj1"));
		JSONObject login = tables(json.getJSONArray("zhmjlogin"));
		assertEquals(Set.of("ID"), keys(zhmj1, "T_PK_ONE"));
		assertEquals(Set.of("A", "B"), keys(zhmj1, "ZZ_PK_PAIR"));
		// A keyless table is left out, and a table from the other database must not appear under
		// this one.
		assertFalse(zhmj1.has("T_PK_NONE"));
		assertFalse(zhmj1.has("AA_PK_LOGIN"));
		assertEquals(Set.of("ACCOUNT_ID"), keys(login, "AA_PK_LOGIN"));
		assertEquals(Set.of("SERVER_ID", "ROLE_ID"), keys(login, "ZZ_PK_LAST"));
		assertFalse(login.has("ZZ_PK_PAIR"));
	}

	/** TABLE_NAME to PK of each entry. */
	static JSONObject tables(JSONArray beans) {
		JSONObject out = new JSONObject();
		for (int i = 0; i < beans.length(); i++) {
			// Each bean becomes one property keyed by TABLE_NAME; a repeated name would overwrite
			// the earlier entry.
			out.put(beans.getJSONObject(i).getString("TABLE_NAME"), beans.getJSONObject(i).getJSONArray("PK"));
		}
		return out;
	}

	/** The key columns of one table, in any order (the query orders tables, not columns). */
	static Set<Object> keys(JSONObject tables, String table) {
		// toList turns the JSONArray into Java strings, and the HashSet drops their order, so the
		// Set.of comparison ignores column order.
		return new HashSet<>(tables.getJSONArray(table).toList());
	}

	@Test
	public void sftpUploadMirrorsTheFolderTree() throws Exception {
		File src = tmp.newFolder("runableJar");
		new File(src, "lib").mkdir();
		Files.write(new File(src, "app.jar").toPath(), "v1".getBytes());
		Files.write(new File(src, "lib/dep.jar").toPath(), "dep".getBytes());
		Files.write(new File(src, ".DS_Store").toPath(), "x".getBytes());
		// nanoTime gives each run its own target name; the folder lies outside the temporary
		// folder, so the finally block deletes it.
		File dst = new File("/data/testData/sftp-test-" + System.nanoTime());
		try {
			SFTPTest.main(new String[] { src.getPath(), dst.getPath() });
			Files.write(new File(src, "app.jar").toPath(), "v2".getBytes());
			SFTPTest.main(new String[] { src.getPath(), dst.getPath() });
			assertEquals("v2", new String(Files.readAllBytes(new File(dst, "app.jar").toPath())));
			assertEquals("dep", new String(Files.readAllBytes(new File(dst, "lib/dep.jar").toPath())));
			assertFalse(new File(dst, ".DS_Store").exists());
		} finally {
			// rm -rf removes the non-empty tree in one call, which File.delete cannot do, and
			// waitFor keeps the test from ending before the removal does.
			new ProcessBuilder("rm", "-rf", dst.getPath()).start().waitFor();
		}
	}

	@Test(timeout = 120000)
	public void deployToolsStopsUploadsAndStartsTheServer() throws Exception {
		File old = tmp.newFolder("old", "com");
		Files.write(new File(old, "Old.class").toPath(), "old".getBytes());
		File now = tmp.newFolder("new", "com");
		Files.write(new File(now, "New.class").toPath(), "new".getBytes());
		// DeployTools reads the classes folder from standard input; getParent passes the folder
		// that contains com, so the upload keeps the com/ package path.
		run(old.getParent() + "\n", () -> DeployTools.main(new String[0]));
		String out = run(now.getParent() + "\n", () -> DeployTools.main(new String[0]));
		assertTrue(out, out.endsWith("Finished deploy.\n"));
		File classes = new File(TOMCAT + "/webapps/zhmjServer/WEB-INF/classes/com");
		assertEquals(List.of("New.class"), List.of(classes.list()));
		String log = new String(Files.readAllBytes(new File(TOMCAT + "/logs/catalina.out").toPath()));
		// catalina.out grows across runs, so only the text after the last "stopped" belongs to
		// this deploy; it must show a start that loaded classes/com/New.class and no Old.class.
		String last = log.substring(log.lastIndexOf("stopped"));
		assertTrue(last, last.contains("started") && last.contains("classes/com/New.class"));
		assertFalse(last, last.contains("Old.class"));
	}

	@Test(timeout = 120000)
	public void deployToolsLeavesTheServerStoppedWhenTheUploadFails() throws Exception {
		// A folder that does not exist makes the upload fail: there must be no finish message and
		// no "started" after the last "stopped", so the server stays down.
		String out = run(tmp.getRoot() + "/no-such-classes\n", () -> DeployTools.main(new String[0]));
		assertFalse(out, out.contains("Finished deploy."));
		String log = new String(Files.readAllBytes(new File(TOMCAT + "/logs/catalina.out").toPath()));
		assertFalse(log, log.substring(log.lastIndexOf("stopped")).contains("started"));
	}

	@Test(timeout = 120000)
	public void deployToolsDeploysAnEmptyFolderInItsOwnRun() throws Exception {
		// DeployTools runs in its own JVM with this test's classpath and java binary, exactly as
		// from the command line, so the test can see whether the process ends by itself within 60
		// seconds.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				DeployTools.class.getName()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		p.getOutputStream().write((tmp.newFolder("empty") + "\n").getBytes());
		// Closing stdin after the one folder line means any further read by the tool sees end of
		// stream.
		p.getOutputStream().close();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// The child is killed whether or not it ended, so it never outlives the test; ended is
		// asserted only afterwards.
		p.destroyForcibly();
		assertTrue("the deploy ended", ended);
		String log = new String(Files.readAllBytes(new File(TOMCAT + "/logs/catalina.out").toPath()));
		// Even an empty classes folder must end with the server started again.
		assertTrue(log, log.substring(log.lastIndexOf("stopped")).contains("started"));
	}

	static int freePort() throws IOException {
		// Port 0 lets the OS choose a free port, which is released on return; the port is free at
		// that moment but not reserved.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Sends one inline command and returns the first line of the reply (null once it hangs up). */
	static String redis(int port, String command) throws IOException {
		// Inline commands are plain text ending in CRLF, and the first reply line looks like
		// +PONG; when the server closes the connection without replying, as SHUTDOWN does,
		// readLine returns null.
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.getOutputStream().write((command + "\r\n").getBytes());
			return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		}
	}

	@Test
	public void bootUpStartsEveryRedisConfigAndSentinel() throws Exception {
		int master = freePort(), slave = freePort(), sentinel = freePort();
		File group = tmp.newFolder("config", "zhmj");
		new File(group, "slave").mkdir();
		// Settings shared by all three: listen on loopback only, save "" to turn off RDB
		// snapshots, and use the temporary folder as the working directory.
		String common = "bind 127.0.0.1\nsave \"\"\ndir " + tmp.getRoot() + "\n";
		Files.write(new File(group, "master.conf").toPath(), ("port " + master + "\n" + common).getBytes());
		Files.write(new File(group, "slave/slave.cfg").toPath(),
				("port " + slave + "\n" + common + "replicaof 127.0.0.1 " + master + "\n").getBytes());
		File sentinelConf = tmp.newFile("sentinel.conf");
		// Sentinel watches the master with a quorum of 1; sentinel mode needs a writable config
		// file, which a file in the temporary folder is.
		Files.write(sentinelConf.toPath(), ("port " + sentinel + "\n" + common + "sentinel monitor zhmj 127.0.0.1 " + master + " 1\n").getBytes());
		try {
			// BootUp's three answers: an empty first line, the config root above zhmj, and the
			// sentinel config path.
			run("\n" + group.getParent() + "\n" + sentinelConf + "\n", () -> BootUp.main(new String[0]));
			for (int port : new int[] { master, slave, sentinel }) {
				String reply = null;
				// Polls every 200 ms for up to 10 seconds, because a server may not be listening
				// yet when main returns; a refused connection only means not up yet.
				for (long end = System.currentTimeMillis() + 10000; reply == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
					try {
						reply = redis(port, "PING");
					} catch (IOException notYet) {
					}
				}
				assertEquals("port " + port, "+PONG", reply);
			}
		} finally {
			// Sends SHUTDOWN NOSAVE to every port even after a failed assertion, so no redis
			// process outlives the test; ports that never started refuse the connection, and that
			// is ignored.
			for (int port : new int[] { master, slave, sentinel }) {
				try {
					redis(port, "SHUTDOWN NOSAVE");
				} catch (IOException notStarted) {
				}
			}
		}
	}

	@Test
	public void bootUpSkipsAPlainFileInTheConfigFolder() throws Exception {
		int sentinel = freePort();
		File config = tmp.newFolder("config");
		Files.write(new File(config, "notes.txt").toPath(), "x".getBytes());
		File conf = tmp.newFile("sentinel.conf");
		Files.write(conf.toPath(), ("port " + sentinel + "\nbind 127.0.0.1\ndir " + tmp.getRoot() + "\nsentinel monitor zhmj 127.0.0.1 " + freePort() + " 1\n").getBytes());
		String reply = null;
		try {
			run("\n" + config + "\n" + conf + "\n", () -> BootUp.main(new String[0]));
			for (long end = System.currentTimeMillis() + 10000; reply == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
				try {
					reply = redis(sentinel, "PING");
				} catch (IOException notYet) {
				}
			}
		} finally {
			// A shutdown is sent only if the sentinel answered, since otherwise nothing is
			// listening on the port.
			if (reply != null) redis(sentinel, "SHUTDOWN NOSAVE");
		}
		assertEquals("+PONG", reply);
	}
}
