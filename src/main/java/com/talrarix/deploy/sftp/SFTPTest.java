/*
 * Uploads a local directory tree over SFTP. uploadFile builds connection details from settings
 * plus the given password and port 22, opens a ChannelSftp, hands it to putFile, and releases it
 * in finally. putFile recurses depth-first, creating remote directories and putting each file.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SFTPTest {
	/**
	 * Get the channel of SFTP
	 * 
	 */
	public SFTPChannel getSFTPChannel() {
		return new SFTPChannel();
	}
	
	/**
	 * mkdir failures, such as an existing directory, are swallowed so reruns proceed. A
	 * subdirectory is created here and again at the start of the recursive call, where the second
	 * attempt is ignored.
	 */
	public static void putFile(File file,ChannelSftp chSftp,String dstPath) throws Exception {
		try {
			chSftp.mkdir(dstPath);
			System.out.println("mkdir " + dstPath);
		} catch (Exception e) {
		}
		// file must be a directory, because listFiles returns null otherwise and this loop throws
		// NullPointerException.
		for(File f : file.listFiles()){
			if(f.getName().equals(".DS_Store")) continue;
			if(f.isDirectory()){
				try {
					chSftp.mkdir(dstPath + "/" + f.getName());
					System.out.println("mkdir " + dstPath + "/" + f.getName());
				} catch (Exception e) {
				}
				putFile(f, chSftp, dstPath + "/" + f.getName());
			}else{
				
				System.out.println("====== "+dstPath + "/" + f.getName()+" ======");
				// OVERWRITE replaces existing remote files; every put reports to the single shared
				// monitor.
				chSftp.put(f.getPath(), dstPath + "/" + f.getName(), MyProgressMonitor.getInstance() , ChannelSftp.OVERWRITE);
			}
		}
	}

	/**
	 * Uploads the local directory src recursively to dst over SFTP; an error ends the upload and is
	 * thrown to the caller.
	 */
	public static void uploadFile(String src, String dst,String pass) throws Exception {
		SFTPChannel channel = null;
		ChannelSftp chSftp = null;
		try {
			SFTPTest test = new SFTPTest();
			Map<String, String> sftpDetails = new HashMap<String, String>();
			sftpDetails.put(SFTPConstants.SFTP_REQ_HOST, SFTPChannel.setting(SFTPConstants.SFTP_REQ_HOST));
			sftpDetails.put(SFTPConstants.SFTP_REQ_USERNAME, SFTPChannel.setting(SFTPConstants.SFTP_REQ_USERNAME));
			sftpDetails.put(SFTPConstants.SFTP_REQ_PASSWORD, pass);
			sftpDetails.put(SFTPConstants.SFTP_REQ_PORT, SFTPConstants.SFTP_DEFAULT_PORT+"");
			channel = test.getSFTPChannel();
			chSftp = channel.getChannel(sftpDetails, 60000);
			
			//准备上传...
			File parent = new File(src);
			putFile(parent,chSftp,dst);
		} catch (Exception e) {
			// Rethrown so the caller sees the failure after finally has closed the channel.
			throw e;
		} finally {
			if (chSftp != null) {
				chSftp.quit();
			}
			if (channel != null) {
				channel.closeChannel();
			}
		}
	}

	public static void main(String[] args) {
		try {
			uploadFile(args.length > 0 ? args[0] : "/Users/devuser/Desktop/runableJar", args.length > 1 ? args[1] : "/data/testData/runableJar", SFTPChannel.setting(SFTPConstants.SFTP_REQ_PASSWORD));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
