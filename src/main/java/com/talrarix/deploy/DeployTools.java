/*
 * Redeploys compiled classes to a remote Tomcat server. It reads a local classes directory from
 * standard input, stops the server and deletes its remote classes directory through ShellUtils,
 * and uploads the local tree over SFTP. It then waits for the shared progress monitor to report
 * completion and starts the server. Host, user and password come from SFTPChannel.setting lookups
 * by key.
 */
package com.talrarix.deploy;

import com.talrarix.deploy.sftp.MyProgressMonitor;
import com.talrarix.deploy.sftp.SFTPChannel;
import com.talrarix.deploy.sftp.SFTPConstants;
import com.talrarix.deploy.sftp.SFTPTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DeployTools {

	public static void main(String[] args) {

		BufferedReader in = new BufferedReader(new  
                InputStreamReader(System.in)); 
        try {
			System.out.println("Please input Local path. (e.g /Users/devuser/Server/apache-tomcat-6.0.37/webapps/zhmjServer/WEB-INF/classes):");
			System.out.println("!!!!!!!!!!!确认redis端口号已修改!!!!!!!!!");
			String path = in.readLine();
			
			String pass = SFTPChannel.setting(SFTPConstants.SFTP_REQ_PASSWORD);
			String user = SFTPChannel.setting(SFTPConstants.SFTP_REQ_USERNAME);
			String host = SFTPChannel.setting(SFTPConstants.SFTP_REQ_HOST);
			ShellUtils.execCmd("/data/beta/apache-tomcat-6.0.37/bin/shutdown.sh", user, pass, host);
			// Deleting before the upload keeps classes that no longer exist locally from surviving
			// on the server.
			ShellUtils.execCmd("rm -r /data/beta/apache-tomcat-6.0.37/webapps/zhmjServer/WEB-INF/classes/", user, pass, host);
			
			// The path read from standard input is uploaded recursively; an upload error is thrown
			// from uploadFile, so the server is left stopped rather than started with partial classes.
			SFTPTest.uploadFile(path, "/data/beta/apache-tomcat-6.0.37/webapps/zhmjServer/WEB-INF/classes",pass);
			
			// Polls until the shared monitor's flag is set by end(), meaning the latest put has
			// finished.
			while (!MyProgressMonitor.getInstance().isFinished()) {
				System.out.println("waiting for upload finished ......");
			}

			ShellUtils.execCmd("/data/beta/apache-tomcat-6.0.37/bin/startup.sh", user, pass, host);
			
			System.out.println("Finished deploy.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
