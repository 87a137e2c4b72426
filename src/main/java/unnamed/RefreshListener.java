package unnamed;

public interface RefreshListener {
    void onRequestFailed(int errorCode, String errorMsg);
}
