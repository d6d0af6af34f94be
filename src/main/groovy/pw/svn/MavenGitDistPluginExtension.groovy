/*
 * Holds the pathToRepo value that a build script sets in its mavenGitDist block.
 */
package pw.svn

class MavenGitDistPluginExtension {
    def pathToRepo
}
