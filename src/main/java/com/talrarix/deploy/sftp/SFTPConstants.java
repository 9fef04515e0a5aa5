package com.talrarix.deploy.sftp;

/**
 * Contains all SFTP specific Ids, Keys, Names or any other such names etc.
 */
public class SFTPConstants
{

    /**
     * Name of the connection request property whose value identifies the
     * hostname of the SFTP location the server has to connect too.
     */
    public static final String SFTP_REQ_HOST     = "host";

    /**
     * Name of the connection request property whose value identifies the port
     * of the SFTP location the server has to connect too.
     */
    public static final String SFTP_REQ_PORT     = "port";

    /**
     * Name of the connection request property whose value identifies the root
     * directory the server has to connect too. It could include a folder path
     * as well, <code>"/root/user/sftp_directory"</code>
     */
    public static final String SFTP_REQ_LOC      = "location";

    /**
     * Name of the connection request property whose value identifies the user
     * name required for login to the SFTP location.
     */
    public static final String SFTP_REQ_USERNAME = "username";

    /**
     * Name of the connection request property whose value identifies the
     * password required for login to the SFTP location.
     */
    public static final String SFTP_REQ_PASSWORD = "password";

    /**
     * Default port to connect on. So set where SFTP port is not specified.
     */
    public static final int    SFTP_DEFAULT_PORT = 22;
}
