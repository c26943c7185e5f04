// Android build steps that Maven has no plugin for, run by gmavenplus in process-sources:
// unpack each AAR, jetify the ones built against android.support, link all resources with aapt2,
// write the R classes, put each AAR's classes.jar on the class path, and tell Robolectric where
// the linked resources are.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def aars = new File(target, 'aars')
def aapt = new File(target, 'aapt')
def genR = new File(target, 'generated-sources/r')
[aars, aapt, genR].each { it.mkdirs() }

def run = { List cmd ->
    def proc = cmd.collect { it.toString() }.execute()
    def out = new StringBuilder()
    proc.consumeProcessOutput(out, out)
    if (proc.waitFor() != 0) throw new RuntimeException("${cmd.take(3).join(' ')} failed:\n${out}")
}

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

def jetify = { File from, File to ->
    def config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
    def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
    def processor = companion.createProcessor3(config, false, false, true, false, false, null)
    processor.transform([new com.android.tools.build.jetifier.processor.FileMapping(from, to)] as Set, true)
}

// Each AAR: unpack once, compile its resources once, and hand its classes.jar to the compilers.
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aars, "${a.groupId}_${a.artifactId}_${a.version}")
    def jar = new File(dir, a.groupId == 'io.github.scwang90' ? 'classes-jetified.jar' : 'classes.jar')
    if (!jar.exists()) {
        unzip(a.file, dir)
        if (a.groupId == 'io.github.scwang90') jetify(new File(dir, 'classes.jar'), jar)
    }
    def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    def res = new File(dir, 'res')
    def flat = new File(aapt, "${dir.name}.zip")
    if (res.list()?.length && !flat.exists()) run(['aapt2', 'compile', '--dir', res, '-o', flat])
    if (a.scope != 'test') libs << [pkg: pkg, flat: flat.exists() ? flat : null, rtxt: new File(dir, 'R.txt')]
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    a.file = jar
}

// The app's resources are linked last, so they win over the libraries'.
def appFlat = new File(aapt, 'app.zip')
appFlat.delete()
run(['aapt2', 'compile', '--dir', new File(project.basedir, 'src/main/res'), '-o', appFlat])
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def rtxt = new File(target, 'R.txt')
def apk = new File(target, 'resources.ap_')
genR.deleteDir()
genR.mkdirs()
def link = ['aapt2', 'link', '-I', project.properties['framework.res'], '--manifest', manifest,
            '--auto-add-overlay', '--java', genR, '--output-text-symbols', rtxt, '-o', apk,
            '--extra-packages', 'com.velnemex.base:com.tv.videoplay']
libs.findAll { it.flat }.each { link += ['-R', it.flat] }
link += ['-R', appFlat]
run(link)

// Each library gets an R holding only the names its own R.txt lists, with the app's final values.
def values = [:]
rtxt.eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]]
}
libs.unique { it.pkg }.findAll { it.rtxt.exists() && !(it.pkg in ['com.tv.video', 'com.velnemex.base', 'com.tv.videoplay']) }.each { lib ->
    def byType = [:].withDefault { [] }
    lib.rtxt.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m && values["${m[0][1]} ${m[0][2]}"]) byType[m[0][1]] << m[0][2]
    }
    def src = new StringBuilder("package ${lib.pkg};\n\npublic final class R {\n")
    byType.each { type, names ->
        src << "    public static final class ${type} {\n"
        names.each { n ->
            def v = values["${type} ${n}"]
            src << (v[0] == 'int[]' ? "        public static final int[] ${n} = ${v[1]};\n" : "        public static final int ${n} = ${v[1]};\n")
        }
        src << "    }\n"
    }
    src << "}\n"
    def out = new File(genR, lib.pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = src.toString()
}
project.addCompileSourceRoot(genR.path)

// Robolectric reads the linked resources and the manifest from this file on the test class path.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\nandroid_custom_package=com.tv.video\n"
