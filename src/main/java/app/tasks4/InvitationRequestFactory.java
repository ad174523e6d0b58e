/*
 * Factory that stores an owner id, a name and either a derived or a given path, and creates one
 * InvitationRequest for each base revision it is given.
 */
package app.tasks4;

/**
 * Создаёт заявку-приглашение для каталога.
 */
public final class InvitationRequestFactory implements TaskFactory {
    public final String ownerId;
    public final String name;
    public final String path;

    /** Путь — ownerId или ownerId/name, если имя не пустое. */
    public InvitationRequestFactory(String ownerId, String name) {
        this.ownerId = ownerId;
        this.name = name;
        // name must be non-null because isEmpty is called on it; e.g. owner "u1" with name "a"
        // gives "u1/a", and with "" gives "u1".
        this.path = !name.isEmpty() ? ownerId + "/" + name : ownerId;
    }

    @Override public Operation createOperation(String baseRevision) {
        // ownerId becomes task_id, name becomes invitation_id and path becomes recipient_tg_id, so
        // the name is subject to the invitation_id check.
        return new InvitationRequest(ownerId, baseRevision, name, path);
    }

    /**
     * Keeps the path exactly as passed, without the derivation done by the other constructor.
     */
    public InvitationRequestFactory(String ownerId, String name, String path) {
        this.ownerId = ownerId;
        this.name = name;
        this.path = path;
    }
}
