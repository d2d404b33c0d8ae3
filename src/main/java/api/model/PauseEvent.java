package api.model;

/**
 * Declares no members, so Java supplies an implicit no-argument constructor and instances carry no
 * data.
 */
public final class PauseEvent {

}
