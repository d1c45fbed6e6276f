package app.courses;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds one request queue for the whole process.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;
    private RequestQueue requestQueue;
    private static Context appContext ;
    /**
     * make sure we are the only ones that can construct
     * @param appContext the context used to create the request queue
     */
    private  RequestQueueManager(Context appContext) {

        RequestQueueManager.appContext = appContext;
        requestQueue = getRequestQueue();

    }

    /**
     * method to get the singleton Request Queue manager
     * @param appContext the application context
     * @return the shared instance of RequestQueueManager
     */
    public static synchronized RequestQueueManager getInstance(Context appContext){
        // Synchronized so that two threads cannot each build an instance. Only the first caller's
        // context is used; contexts passed on later calls are ignored.
        if (instance == null) instance = new RequestQueueManager(appContext);
        return instance;
    }

    /**
     * will be used to queue the request.
     * @param request the request to queue
     * @param <T> the response type of the request
     */
    public <T> void addToRequestQueue(Request<T> request){
          requestQueue.add(request);
    }



    /** will create a new instance of the request queue if it was null
     * @return the request queue
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null){
            // The queue is built from the application context rather than the context that was
            // passed in.
            requestQueue=Volley.newRequestQueue(appContext.getApplicationContext());

        }
        return requestQueue;
    }
}
