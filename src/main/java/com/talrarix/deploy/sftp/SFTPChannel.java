package com.talrarix.deploy.sftp;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Opens an SFTP channel from the connection details keyed by SFTPConstants, and closes it with its
 * session.
 */
public class SFTPChannel {
	private Session session = null;
	private ChannelSftp channel = null;

	public ChannelSftp getChannel(Map<String, String> sftpDetails, int timeout) throws Exception {
		String host = sftpDetails.get(SFTPConstants.SFTP_REQ_HOST);
		String port = sftpDetails.get(SFTPConstants.SFTP_REQ_PORT);
		int ftpPort = port == null || port.isEmpty() ? SFTPConstants.SFTP_DEFAULT_PORT : Integer.parseInt(port);

		session = new JSch().getSession(sftpDetails.get(SFTPConstants.SFTP_REQ_USERNAME), host, ftpPort);
		session.setPassword(sftpDetails.get(SFTPConstants.SFTP_REQ_PASSWORD));
		session.setConfig("StrictHostKeyChecking", "no");
		session.setTimeout(timeout);
		session.connect(timeout);

		channel = (ChannelSftp) session.openChannel("sftp");
		channel.connect(timeout);
		return channel;
	}

	/**
	 * One connection setting of the deploy host (key: an SFTPConstants name) from sftp.properties
	 * beside this class.
	 */
	public static String setting(String name) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = SFTPChannel.class.getResourceAsStream("sftp.properties")) {
			settings.load(in);
		}
		return settings.getProperty(name);
	}

	public void closeChannel() {
		if (channel != null) {
			channel.disconnect();
		}
		if (session != null) {
			session.disconnect();
		}
	}
}
