/*
 * Runs the plugin end to end in a temporary directory: a bare remote, a clone with one pushed
 * empty commit, then a Gradle build that applies the plugin. The test passes only if the build
 * prints the configured path and the remote's latest commit carries the release message and the
 * jar.
 */
package pw.svn

import org.junit.Test

class MavenGitDistPluginTest {
    File dir = File.createTempDir()

    String run(String... command) {
        def process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start()
        def output = process.text
        // Because stderr is merged into the output, a failing command shows its whole log in the
        // assertion message.
        assert process.waitFor() == 0 : output
        output
    }

    @Test
    void deployAndShowPath() {
        run 'git', 'init', '--bare', 'remote'
        run 'git', 'clone', 'remote', 'repo'
        // The identity is passed with the command, so the commit works without any global Git
        // config.
        run 'git', '-C', 'repo', '-c', 'user.name=D', '-c', 'user.email=d', 'commit', '--allow-empty', '-m', 's'
        run 'git', '-C', 'repo', 'push', 'origin', 'HEAD'
        new File(dir, 'build.gradle').text = """buildscript { repositories { mavenLocal() }
  dependencies { classpath 'org.ajoberstar:gradle-git:0.6.3', files('${new File('target/classes').absolutePath}') } }
group = 'g'; version = '1.0'
apply plugin: 'java'
apply plugin: 'maven-git-dist'
mavenGitDist { pathToRepo = 'repo' }
uploadArchives { repositories { ivy { url 'repo'; layout 'maven' } } }"""
        assert run('gradle', '--offline', 'deploy', 'showPath').contains('Path to repo: repo')
        def log = run('git', '-C', 'remote', 'log', '-1', '--format=%s', '--name-only')
        // The expected names use the temp directory's name because Gradle takes the project name
        // from that directory.
        assert log.startsWith("[$dir.name]: release v1.0\n") && log.contains("/$dir.name-1.0.jar")
    }
}
