/*
 * Holds three test server name strings in public, non-final static fields.
 */
package app.databinding;

/**
 * 测试服务器环境配置信息。
 */
public final class TestServerNames {

  public static String testServer1 = "test_server1";
  public static String testServer2 = "test_server2";
  public static String testServerNo = "test_server_no";

}
