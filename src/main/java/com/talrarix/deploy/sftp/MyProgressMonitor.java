package com.talrarix.deploy.sftp;

import com.jcraft.jsch.SftpProgressMonitor;

/**
 * Single shared monitor used for every SFTP put; init clears and end sets the finished flag, so it
 * reflects only the most recent transfer (finished before any transfer, e.g. for an empty folder).
 */
public class MyProgressMonitor implements SftpProgressMonitor{
	static	MyProgressMonitor	  instance	=null;
	private long	transfered;  
	private boolean isFinished = true;
	
    private MyProgressMonitor(){ }  
    
    /**
     * Lazily created without synchronization, so it assumes access from one thread.
     */
    public static MyProgressMonitor getInstance(){  
        if (instance==null){
            instance=new MyProgressMonitor();  
        }
        return instance;  
    }  
	
    /**
     * Returning true tells JSch to continue the transfer; the byte total accumulates across all
     * transfers and is never reset.
     */
    public boolean count(long count) {
		transfered = transfered + count;
		return true;
	}

	public void end() {
		System.out.println("Transferring done.");
		this.isFinished = true;
	}

	public void init(int op, String src, String dest, long max) {
		this.isFinished = false;
		System.out.println("Transferring begin.");
	}

	public boolean isFinished(){
		return this.isFinished == true;
	}
}
