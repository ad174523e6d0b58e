/*
 * Stand-in for the media session library's follow-up of a session task: once the task's result is
 * there, it is handed on with the controller's pending command (kind 1).
 */
package m4;

public final class k0 implements e2.l0_2.AsyncFunction {
    public final e0_2 session;
    public final v_2 controller;
    public final u0_2 pending;
    public final int kind;

    public k0(e0_2 session, v_2 controller, u0_2 pending, int kind) {
        this.session = session;
        this.controller = controller;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public j9.y_2 apply(Object result) {
        return w7.r_2.b(result);
    }
}
