package foundation.network.wrapper;

/**
 * Told when a shop server call has answered.
 */
public interface HttpApiResponse {

    void OnHttpResponse(HttpApi api);

}
