package com.talrarix.deploy;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.talrarix.deploy.sftp.SFTPConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs one shell command on a remote host over SSH (an exec channel) and returns what it printed.
 */
public class ShellUtils {

	public static String execCmd(String cmd, String user, String pass, String host) throws Exception {
		Session session = new JSch().getSession(user, host, SFTPConstants.SFTP_DEFAULT_PORT);
		session.setPassword(pass);
		session.setConfig("StrictHostKeyChecking", "no");
		session.connect(60000);
		try {
			ChannelExec channel = (ChannelExec) session.openChannel("exec");
			channel.setCommand(cmd);
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			channel.setErrStream(err);
			InputStream in = channel.getInputStream();
			channel.connect();
			String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			while (!channel.isClosed()) {
				Thread.sleep(50);
			}
			System.out.println(cmd + " (exit " + channel.getExitStatus() + ")");
			System.out.print(out);
			System.out.print(err.toString(StandardCharsets.UTF_8));
			channel.disconnect();
			return out;
		} finally {
			session.disconnect();
		}
	}
}
