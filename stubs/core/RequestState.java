// Stand-in for a network request's outcome.
package core;

public enum RequestState {
    Success,
    Fail
}
