package unnamed;

/** A coroutine's job (kotlinx Job), as launch returns it (see JobHandle). */
public interface Job extends kotlinx.coroutines.Job {
}
