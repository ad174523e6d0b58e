package app.tasks4;

public final class TasksCloudAccount {
}
