/*
 * Builds a tab-separated text table of work specs: a header row, then one row per spec with its
 * id, class name, job id, state name, unique names and tags. The job id, names and tags are looked
 * up per spec through the three lookup objects passed in.
 */
package unnamed;

import java.util.List;

public abstract class WorkDiagnostics {
    public static final String TAG = WorkLogger.createTag("DiagnosticsWrkr");

    public static final String buildReport(ck2 workNameDao, ok2 tagDao, y52 systemIdInfoDao, List list) {
        StringBuilder sb = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        for (WorkSpecHolder spec : (List<WorkSpecHolder>) list) {
            vj2 id = gu0.f(spec);
            String specId = spec.a;
            systemIdInfoDao.getClass();
            String workSpecId = id.a;
            int generation = id.b;
            workSpecId.getClass();
            // The system id record is looked up by both workSpecId and generation, while the names
            // and tags queries use spec.a alone.
            w52 systemIdInfo = (w52) b10.K(systemIdInfoDao.a, true, false, new x52(generation, 0, workSpecId));
            // A spec with no matching record prints the job id as "null", since string
            // concatenation renders a null Integer that way.
            Integer num = systemIdInfo != null ? Integer.valueOf(systemIdInfo.c) : null;
            workNameDao.getClass();
            specId.getClass();
            List nameList = (List) b10.K(workNameDao.a, true, false, new QueryCallable(specId, 15));
            String names = eo.f0(nameList, ",", null, null, null, 62);
            tagDao.getClass();
            List tagList = (List) b10.K(tagDao.a, true, false, new QueryCallable(specId, 27));
            String tags = eo.f0(tagList, ",", null, null, null, 62);
            sb.append("\n" + specId + "\t " + spec.c + "\t " + num + "\t " + spec.b.name() + "\t " + names + "\t " + tags + "\t");
        }
        return sb.toString();
    }
}
