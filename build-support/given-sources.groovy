// Which sources the build compiles, and "the given copy wins" for committed copies of annotation-processor output.
//  - build-excludes.txt (one path a line, relative to the project; # comments) lists the sources not yet in the build.
//  - The given generated files of the first commit (Dagger factories, members injectors, binding modules, the
//    component, Room's database) carry no @Generated annotation: they are recognised by their names (GIVEN below).
// Run by gmavenplus twice (pom.xml):
//   given-sources-hide (generate-sources, before kotlin:kapt): writes target/src-view (src/main/java without the
//     excluded files) and target/kapt-java-view (src-view without the given generated files, which kapt must not
//     see: it compiles the processors' output together with its Java inputs, so a visible copy is a duplicate class).
//   given-sources-win (generate-resources: after kapt, before compile): deletes from kapt's output every file whose
//     path exists under src/main/java, so the given copy is the one built (or none, while it is excluded), and adds
//     target/src-view as a compile source root for kotlinc and javac.
File base = project.basedir
File src = new File(base, 'src/main/java')
File view = new File(project.build.directory, 'src-view')
File kaptView = new File(project.build.directory, 'kapt-java-view')
File kaptOut = new File(project.build.directory, 'generated-sources/kapt/compile')
File excludesFile = new File(base, 'build-excludes.txt')
String id = mojoExecution.executionId
def GIVEN = ~/.*(_Factory|_MembersInjector|Factory|_Impl|BindingModule_\w+|DaggerAppComponent(\.\d+)?)\.java$/
def rel = { File root, File f -> root.toPath().relativize(f.toPath()).toString().replace('\\', '/') }
Set<String> excluded = excludesFile.isFile() ?
        excludesFile.readLines('UTF-8')*.trim().findAll { it && !it.startsWith('#') }.collect { it.replaceFirst(/^src\/main\/java\//, '') } as Set : [] as Set

def mirror = { File dir, Map<String, File> wanted ->
    if (dir.isDirectory()) dir.eachFileRecurse { f -> if (f.isFile() && !wanted.containsKey(rel(dir, f))) f.delete() }
    wanted.each { String r, File f ->
        File o = new File(dir, r)
        if (!o.isFile() || o.length() != f.length() || o.lastModified() != f.lastModified()) {
            o.parentFile.mkdirs(); o.bytes = f.bytes; o.setLastModified(f.lastModified())
        }
    }
}

if (id == 'given-sources-hide') {
    def all = [:], forKapt = [:]
    if (src.isDirectory()) src.eachFileRecurse { f ->
        if (!f.isFile()) return
        String r = rel(src, f)
        if (excluded.contains(r)) return
        all[r] = f
        if (!(f.name ==~ GIVEN)) forKapt[r] = f
    }
    mirror(view, all)
    mirror(kaptView, forKapt)
    log.info("sources: ${all.size()} of src/main/java in the build (${excluded.size()} excluded by build-excludes.txt); kapt reads ${forKapt.size()}")
} else if (id == 'given-sources-win') {
    def dropped = []
    if (kaptOut.isDirectory()) kaptOut.eachFileRecurse { f ->
        if (f.isFile() && new File(src, rel(kaptOut, f)).isFile()) { f.delete(); dropped << rel(kaptOut, f) }
    }
    project.addCompileSourceRoot(view.path)
    log.info("given sources: ${dropped ? 'dropped kapt output ' + dropped.join(', ') + ' (src/main/java has it)' : 'no kapt output overridden'}")
} else {
    throw new IllegalStateException("given-sources.groovy: unknown execution ${id}")
}
