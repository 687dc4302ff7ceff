/*
 * Receives a request's outcome: either a status code with a message, or the parsed response of
 * type R.
 */
package app.api.request;

public interface Callback2<R>
{
      void   onError(int statusCode, String errormsg);
      void   onSuccess(R response);
}
