// Run by gmavenplus-plugin (goal execute, phase generate-sources). Bindings: project, session, log.
//
// 0. npm packages (npm.aars, npm.sources): `npm pack` into npm.cache (once); an AAR inside a tarball joins the
//    AARs of step 1, Java sources inside one are unpacked into target/generated-sources/npm and compiled.
// 1. Unpack every dependency of type aar into target/aars/<groupId>__<artifactId>/ (once per version).
// 2. Sanitize their res/ for Debian's aapt (v1), which rejects a few aapt2-isms.
// 3. Extract classes.jar (+ libs/*.jar) into target/aar-classes (compile/runtime scope AARs) or
//    target/aar-test-classes (test scope AARs), and register each directory as a resolved project
//    artifact, so kotlinc, javac and surefire all get it through ${project.*ClasspathElements}.
//    (Not into target/classes: kotlinc cannot resolve library nested classes that sit in its own output dir.)
// 4. Run aapt (-I framework-res API 29): the resources apk that Robolectric loads, R.java for the app
//    package, and an R.java for every AAR package with a non-empty R.txt (compact, from the final R.txt;
//    -Daapt.compact.r=false uses aapt --extra-packages instead, ~10x more Java to compile).
// 5. Add the R source root; write com/android/tools/test_config.properties for Robolectric.
// 6. This app: the own packages (own.r.packages) get a copy of the app R, as their modules' R would hold; and
//    the compiled tree is src/main/java less the pom's build.excludes, laid as links in target/src-included.

import java.util.zip.ZipFile

def props = project.properties
File buildDir = new File(project.build.directory)
File aarsDir = new File(buildDir, 'aars')
File classesDir = new File(buildDir, 'aar-classes')
File testClassesDir = new File(buildDir, 'aar-test-classes')
File testOutputDir = new File(project.build.testOutputDirectory)
File rDir = new File(props['r.dir'])
File apk = new File(props['resources.apk'])
File framework = new File(props['aapt.framework'])
String appPackage = props['app.package']
File manifest = new File(project.basedir, props.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(project.basedir, props.getProperty('android.res', 'src/main/res'))
File appAssets = new File(project.basedir, props.getProperty('android.assets', 'src/main/assets'))
String aapt = props.getProperty('aapt.executable', 'aapt')
// packages whose R.java the sources already ship (must not be generated twice)
Set<String> skipR = (props.getProperty('aapt.skip.r.packages', '')).split(/[,\s]+/).findAll { it } as Set

// .kotlin_module files carry the Kotlin metadata version in their first ints. kotlinc 1.7.22 with
// -Xskip-metadata-version-check parses those up to 1.9 but crashes ("Protocol message contained an invalid
// tag (zero)") on 2.1+ ones (room 2.8, sqlite 2.5+, atomicfu 0.27, stdlib 2.2). They are only needed to resolve
// Kotlin *top-level* declarations of that library from Kotlin code, so such files are left out of aar-classes.
int[] maxModuleVersion = (props.getProperty('kotlin.module.max', '1.9')).split(/\./).collect { it as int } as int[]
def moduleTooNew = { byte[] b ->
    if (b.length < 12) return false
    def dis = new DataInputStream(new ByteArrayInputStream(b))
    int n = dis.readInt()
    if (n < 2 || n > 5) return false
    int major = dis.readInt(), minor = dis.readInt()
    major > maxModuleVersion[0] || (major == maxModuleVersion[0] && minor > maxModuleVersion[1])
}

def unzip = { File zip, File dest, Closure accept ->
    String destPath = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory() || !accept(e.name)) return
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(destPath)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            byte[] bytes = zf.getInputStream(e).withCloseable { it.bytes }
            if (e.name.endsWith('.kotlin_module') && moduleTooNew(bytes)) {
                log.info("left out ${e.name} of ${zip.parentFile.name} (Kotlin metadata newer than ${maxModuleVersion.join('.')})")
                return
            }
            out.parentFile.mkdirs()
            out.bytes = bytes
        }
    }
}

// aapt v1 vs resources written for aapt2
def sanitizeRes = { File resDir ->
    int changed = 0
    resDir.eachDirRecurse { dir ->
        String dn = dir.name
        dir.eachFileMatch(~/.*\.xml/) { f ->
            String t = f.getText('UTF-8')
            String o = t
            if (dn.startsWith('values')) {
                // <id name="x"/>  ->  <item type="id" name="x"/>   (lifecycle 2.6, savedstate 1.2)
                t = t.replaceAll(/<id(\s+name="[^"]+")\s*\/>/, '<item type="id"$1/>')
                // <attr format="dimension" name="android:translationX"/> inside declare-styleable:
                // aapt v1 says "already defined" (constraintlayout 2.1.x) -> drop format on android: attrs
                t = t.replaceAll(/<attr\b[^>]*name="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
            } else if (dn.startsWith('layout')) {
                // forward references "@id/x" before "@+id/x" fail in aapt v1 (material 1.4 layouts)
                t = t.replace('"@id/', '"@+id/')
            }
            if (t != o) { f.setText(t, 'UTF-8'); changed++ }
        }
    }
    changed
}

// ---- npm: tarballs cached in npm.cache (fetched once, reused offline), unpacked with tar ----
File npmCache = new File(props.getProperty('npm.cache', System.getProperty('user.home') + '/.m2/npm-cache'))
def runTool = { List<String> c, File dir ->
    Process tp = new ProcessBuilder(c).directory(dir).redirectErrorStream(true).start()
    String tout = tp.inputStream.getText('UTF-8')
    if (tp.waitFor() != 0) throw new IllegalStateException("${c.join(' ')} failed:\n${tout}")
}
def npmPack = { String name, String version ->
    File tgz = new File(npmCache, "${name}-${version}.tgz")
    if (!tgz.isFile()) {
        if (session.offline) throw new IllegalStateException("${tgz} missing: run once without -o (npm pack ${name}@${version})")
        npmCache.mkdirs()
        log.info("npm pack ${name}@${version} -> ${npmCache}")
        runTool(['npm', 'pack', '--ignore-scripts', '--pack-destination', npmCache.path, "${name}@${version}".toString()], npmCache)
    }
    tgz
}
def untar = { File tgz, File dest, String path ->    // path inside the tarball's package/ folder
    dest.deleteDir(); dest.mkdirs()
    runTool(['tar', '-xzf', tgz.path, '-C', dest.path, '--strip-components=1', "package/${path}".toString()], dest)
}
// an AAR in a Maven layout inside the npm package <artifactId> (react-native: android/com/facebook/react/...)
List npmAars = (props.getProperty('npm.aars', '')).split(/\s+/).findAll { it }.collect { String gav ->
    def (g, a, v) = gav.split(':')
    String path = "android/${g.replace('.', '/')}/${a}/${v}/${a}-${v}.aar"
    File aar = new File(buildDir, "npm/${a}-${v}/${path}")
    if (!aar.isFile()) untar(npmPack(a, v), new File(buildDir, "npm/${a}-${v}"), path)
    [groupId: g, artifactId: a, version: v, scope: 'compile', type: 'aar', file: aar]
}
// Java sources of an npm package (android/src/main/java, android/lib/src/main/java, ...) as compile source roots
(props.getProperty('npm.sources', '')).split(/\s+/).findAll { it }.each { String spec ->
    int at = spec.lastIndexOf('@')
    String name = spec.substring(0, at), version = spec.substring(at + 1)
    File dest = new File(buildDir, "generated-sources/npm/${name}")
    File marker = new File(dest, ".unpacked-${version}")
    if (!marker.exists()) {
        untar(npmPack(name, version), dest, 'android')
        marker.text = spec
    }
    dest.eachDirRecurse { File d ->
        if (d.path.endsWith("src${File.separator}main${File.separator}java")) project.addCompileSourceRoot(d.path)
    }
}

// A different AAR set (version bump, removal) must not leave stale classes behind: start those dirs afresh.
List aarArtifacts = (project.artifacts.findAll { it.type == 'aar' } as List) + npmAars
String fingerprint = aarArtifacts.collect { "${it.groupId}:${it.artifactId}:${it.version}:${it.scope}" }.sort().join('\n')
File fingerprintFile = new File(aarsDir, '.aar-set')
if (!fingerprintFile.isFile() || fingerprintFile.getText('UTF-8') != fingerprint) {
    [aarsDir, classesDir, testClassesDir].each { it.deleteDir() }
    aarsDir.mkdirs()
    fingerprintFile.setText(fingerprint, 'UTF-8')
}

List<Map> libs = []
aarArtifacts.each { a ->
    File dir = new File(aarsDir, "${a.groupId}__${a.artifactId}")
    File marker = new File(dir, ".unpacked-${a.version}")
    if (!marker.exists()) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir) { String n -> true }
        File res = new File(dir, 'res')
        if (res.isDirectory()) {
            int n = sanitizeRes(res)
            if (n) log.info("sanitized ${n} res file(s) of ${a.artifactId}")
        }
        marker.text = a.file.path
    }
    boolean testScope = a.scope == 'test'
    File target = testScope ? testClassesDir : classesDir
    File classesMarker = new File(target, "META-INF/aar-classes/${a.groupId}__${a.artifactId}")
    if (!classesMarker.exists()) {
        List<File> jars = [new File(dir, 'classes.jar')]
        File libsDir = new File(dir, 'libs')
        if (libsDir.isDirectory()) jars.addAll(libsDir.listFiles().findAll { it.name.endsWith('.jar') })
        jars.findAll { it.isFile() }.each { jar ->
            unzip(jar, target) { String n ->
                !(n == 'module-info.class' || n.startsWith('META-INF/versions/') || n == 'META-INF/MANIFEST.MF'
                        || n.endsWith('.SF') || n.endsWith('.RSA') || n.endsWith('.DSA'))
            }
        }
        classesMarker.parentFile.mkdirs()
        classesMarker.text = a.file.path
    }
    String pkg = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /\bpackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
    File rTxt = new File(dir, 'R.txt')
    libs << [artifact: a, dir: dir, pkg: pkg, test: testScope,
             res: new File(dir, 'res').isDirectory() ? new File(dir, 'res') : null,
             hasR: rTxt.isFile() && rTxt.length() > 0]
}

// ---- put the two class directories on the compile / test class paths ----
// gmavenplus:execute requires test-scope resolution, so everything the build plan needs is resolved now and
// Maven does not resolve again for later mojos: the artifacts added here stay for kotlin, javac and surefire.
classesDir.mkdirs(); testClassesDir.mkdirs()
def dirArtifact = { String id, String scope, File dir ->
    def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    handler.language = 'java'
    def art = new org.apache.maven.artifact.DefaultArtifact('local.android', id, '0', scope, 'jar', null, handler)
    art.file = dir
    art.resolved = true
    art
}
Set all = new LinkedHashSet(project.artifacts)
all.removeAll { it.groupId == 'local.android' }
all.add(dirArtifact('aar-classes', 'compile', classesDir))
all.add(dirArtifact('aar-test-classes', 'test', testClassesDir))
project.resolvedArtifacts = all

// ---- aapt ----
if (!framework.isFile()) throw new IllegalStateException("${framework} missing: apt-get install -y aapt android-framework-res")
List<Map> rLibs = libs.findAll { !it.test && it.hasR && it.pkg && it.pkg != appPackage && !skipR.contains(it.pkg) }.unique { it.pkg }
// compact (default): aapt writes R.java for the app only plus R.txt with every final id; each library gets an R
// with just the symbols of its own R.txt (what AGP does). Otherwise aapt --extra-packages writes a full R per library.
boolean compactR = props.getProperty('aapt.compact.r', 'true') == 'true'
File symbolsDir = new File(buildDir, 'r-txt')
rDir.deleteDir(); rDir.mkdirs(); symbolsDir.deleteDir(); symbolsDir.mkdirs()
apk.parentFile.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '--no-crunch', '--auto-add-overlay', '-m',
                    '-M', manifest.path, '-I', framework.path, '-J', rDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
libs.findAll { !it.test && it.res }.each { cmd += ['-S', it.res.path] }
if (compactR) cmd += ['--output-text-symbols', symbolsDir.path]
else if (rLibs) cmd += ['--extra-packages', rLibs.collect { it.pkg }.join(':')]
log.info("aapt: ${libs.count { !it.test && it.res }} library res dirs, R for ${appPackage} + ${rLibs.size()} library packages")
log.debug(cmd.join(' '))
Process p
try {
    p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
} catch (IOException e) {
    throw new IllegalStateException("cannot run '${aapt}': apt-get install -y aapt android-framework-res", e)
}
String out = p.inputStream.getText('UTF-8')
int rc = p.waitFor()
if (rc != 0) {
    log.error(out)
    throw new IllegalStateException("aapt failed with exit code ${rc}")
}
if (out.trim()) log.info(out.trim())
// assets join the apk here, not through aapt's -A, which refuses names such as the emoji assets' "[OK]@2x.png"
if (appAssets.isDirectory()) {
    File packed = new File(apk.path + '.tmp')
    new java.util.zip.ZipOutputStream(new FileOutputStream(packed)).withCloseable { zos ->
        new java.util.zip.ZipFile(apk).withCloseable { zip ->
            zip.entries().each { e ->
                def copy = new java.util.zip.ZipEntry(e)   // keeps each entry's method (aapt stores some)
                copy.compressedSize = -1
                zos.putNextEntry(copy); zos << zip.getInputStream(e); zos.closeEntry()
            }
        }
        appAssets.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            zos.putNextEntry(new java.util.zip.ZipEntry('assets/' + appAssets.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')))
            zos << f.bytes
            zos.closeEntry()
        }
    }
    apk.delete(); packed.renameTo(apk)
}

if (compactR) {
    // R.txt lines: "int <type> <name> <value>" or "int[] styleable <name> { a, b }"
    Map<String, String> finalIds = [:]      // "type name" -> whole line
    new File(symbolsDir, 'R.txt').eachLine('UTF-8') { String line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (m.matches()) finalIds["${m.group(2)} ${m.group(3)}".toString()] = line
    }
    rLibs.each { lib ->
        Map<String, List<String>> byType = new TreeMap()
        int missing = 0
        new File(lib.dir, 'R.txt').eachLine('UTF-8') { String line ->
            def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m.find()) return
            String fin = finalIds["${m.group(2)} ${m.group(3)}".toString()]
            if (fin == null) { missing++; return }
            def f = fin =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
            f.matches()
            String value = f.group(1) == 'int[]' ? "new int[] ${f.group(4).trim()}" : f.group(4).trim()
            byType.computeIfAbsent(f.group(2)) { [] } << "    public static final ${f.group(1)} ${f.group(3)} = ${value};".toString()
        }
        // e.g. material 1.4.0's R.txt still lists resources of the older appcompat/constraintlayout it was built with
        if (missing) log.info("${lib.pkg}: ${missing} symbol(s) of its R.txt are not in the linked resources (left out)")
        File java = new File(rDir, lib.pkg.replace('.', '/') + '/R.java')
        java.parentFile.mkdirs()
        java.withWriter('UTF-8') { w ->
            w << "/* generated from ${lib.artifact.artifactId}'s R.txt with the app's final ids */\n"
            w << "package ${lib.pkg};\n\npublic final class R {\n  private R() {}\n"
            byType.each { type, fields ->
                w << "  public static final class ${type} {\n    private ${type}() {}\n"
                fields.each { w << "  " << it << '\n' }
                w << "  }\n"
            }
            w << "}\n"
        }
    }
}
// the app's own modules share one res/: each own package gets the app's R under its own name
File appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
(props.getProperty('own.r.packages', '')).split(/[,\s]+/).findAll { it }.each { String pkg ->
    File ownR = new File(rDir, pkg.replace('.', '/') + '/R.java')
    ownR.parentFile.mkdirs()
    ownR.setText(appR.getText('UTF-8').replaceFirst(/package [\w.]+;/, "package ${pkg};"), 'UTF-8')
}
if (skipR) skipR.each { new File(rDir, it.replace('.', '/') + '/R.java').delete() }
project.addCompileSourceRoot(rDir.path)

// ---- the compiled tree: src/main/java less build.excludes (files of the first commit that do not compile yet) ----
File javaRoot = new File(project.basedir, 'src/main/java')
File included = new File(buildDir, 'src-included')
Set<String> excludes = (props.getProperty('build.excludes', '')).split(/\s+/).findAll { it } as Set
included.deleteDir()
int linked = 0
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = javaRoot.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (excludes.contains(rel)) return
    File link = new File(included, rel)
    link.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
    linked++
}
project.compileSourceRoots.remove(javaRoot.path)
project.compileSourceRoots.remove(javaRoot.absolutePath)
project.addCompileSourceRoot(included.path)
File stubs = new File(project.basedir, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("compiling ${linked} files of src/main/java (${excludes.size()} left out by build.excludes)")

// ---- Robolectric: com/android/tools/test_config.properties (read by RobolectricTestRunner) ----
File cfg = new File(testOutputDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
Properties tc = new Properties()
tc.setProperty('android_merged_manifest', manifest.absolutePath)
tc.setProperty('android_resource_apk', apk.absolutePath)
tc.setProperty('android_custom_package', appPackage)
if (appAssets.isDirectory()) tc.setProperty('android_merged_assets', appAssets.absolutePath)
cfg.withWriter('UTF-8') { w -> tc.store(w, 'generated by android-prepare.groovy') }
