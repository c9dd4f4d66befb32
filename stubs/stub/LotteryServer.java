package stub;

/** Stand-in for the lottery server: skeleton, filled in by the stub issue. */
public class LotteryServer {
	public static LotteryServer start(int port, java.nio.file.Path data) throws java.io.IOException {
		return new LotteryServer();
	}
	public String url() { return "http://127.0.0.1:1/"; }
	public void reset() {}
	public void stop() {}
}
